/*
 * Contract for a mutable punishment record, with paired getters and setters for id, timestamps,
 * duration, level, server and name, plus a reason that can be set but not read.
 */
package welsara;

interface PunishmentRecord {
    int     getId();

    long    getCreated();

    long    getDateStart();

    long    getDateEnd();

    long    getDuration();

    int     getLevel();

    String  getServer();

    long    getModified();

    String  getName();

    void    setId(int value);

    void    setCreated(long value);

    void    setDateStart(long value);

    void    setDateEnd(long value);

    void    setDuration(long value);

    void    setLevel(int value);

    void    setModified(long value);

    void    setServer(String label);

    void    setName(String label);

    void    setReason(String text);
}
