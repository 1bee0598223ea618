/*
 * Acts as a JDBC ResultSet that is already closed and holds no rows. Cursor-position queries
 * answer with fixed values. Each column getter and each update method calls unsupported(), which
 * throws UnsupportedOperationException, as do most other operations. next, previous, first and
 * last report false, so a caller's while(next()) loop ends at once without reaching any getter.
 * close, beforeFirst, moveToCurrentRow and clearWarnings do nothing, so cleanup code runs without
 * error. The class has no fields, so one instance can be shared, as UnsupportedResultSetHolder
 * does.
 */
package welsara;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class UnsupportedResultSet
        implements ResultSet {
    /**
     * Like most methods here, this calls unsupported(), which throws
     * UnsupportedOperationException, so the WelsaRaException on the next line is never reached.
     * That line stays because Java requires every path of a method to end in a return or a throw,
     * and the language cannot tell that unsupported() always throws.
     */
    @Override
    public void updateTimestamp(int columnIndex, @Nullable Timestamp x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Fails before any label lookup, so an unknown or null label gives the same
     * UnsupportedOperationException as a valid one.
     */
    @Override
    public URL getURL(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No Blob is created or returned, so after the throw the caller has nothing to free.
     */
    @Override
    public Blob getBlob(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The requested type is never inspected, so no conversion error can arise; the call fails on
     * entry for any class asked for.
     */
    @Override
    public Object getObject(@Nullable String columnLabel, @Nullable Class type) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The Reader is not read or closed here; the caller still owns it and must close it after
     * catching the exception.
     */
    @Override
    public void updateCharacterStream(@Nullable String columnLabel, @Nullable Reader reader, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Rejected like the other updaters, which matches getConcurrency reporting a read-only result
     * set.
     */
    @Override
    public void updateNString(int columnIndex, @Nullable String nString) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No row exists to delete; the call throws instead of returning, so a caller cannot mistake it
     * for success.
     */
    @Override
    public void deleteRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Primitive-value updaters fail on entry for any value, NaN and infinities included.
     */
    @Override
    public void updateFloat(int columnIndex, float x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateObject(@Nullable String columnLabel, @Nullable Object x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Unlike next, previous, first and last, which answer false, absolute throws for any row
     * number, zero and negatives included.
     */
    @Override
    public boolean absolute(int row) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateShort(int columnIndex, short x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The type map is ignored; no entry is looked up before the throw.
     */
    @Override
    public Object getObject(@Nullable String columnLabel, @Nullable Map map) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The Reader is not read, so its position is unchanged when the exception reaches the caller.
     */
    @Override
    public void updateClob(@Nullable String columnLabel, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateCharacterStream(int columnIndex, @Nullable Reader x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No ResultSetMetaData is ever produced, so code that reads column counts before calling next
     * must handle this exception.
     */
    @Override
    public ResultSetMetaData getMetaData() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Reports the result set as closed from construction on, and close leaves it that way; there
     * is no open state.
     */
    @Override
    public boolean isClosed() {
        return true;
    }

    /**
     * The byte array is neither read nor kept, so the caller may reuse it after the exception.
     */
    @Override
    public void updateBytes(int columnIndex, @Nullable byte[] x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws, whereas moveToCurrentRow is a no-op; a caller that pairs the two fails on the first
     * call and never reaches the second.
     */
    @Override
    public void moveToInsertRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The date and time getters, with or without a Calendar, all fail the same way before any time
     * zone work.
     */
    @Override
    public Time getTime(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Returns false, as for a cursor with no rows, so backward loops end at once; it does not
     * throw, unlike absolute and relative.
     */
    @Override
    public boolean previous() {
        return false;
    }

    /**
     * 1000 is ResultSet.FETCH_FORWARD. The value is fixed, since setFetchDirection throws and
     * nothing else can change it.
     */
    @Override
    public int getFetchDirection() {
        return 1000;
    }

    /**
     * Even the generic getter yields no value; no column getter returns null, only the exception.
     */
    @Override
    public Object getObject(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Reader getNCharacterStream(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The long-length overload behaves like the int one: the length, even a negative value, is
     * never checked.
     */
    @Override
    public void updateCharacterStream(int columnIndex, @Nullable Reader x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Index-based getters fail for every index, zero and negatives included, before any bounds
     * check.
     */
    @Override
    public Blob getBlob(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Rejected before any precision or rounding step.
     */
    @Override
    public BigDecimal getBigDecimal(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False because no row is ever current; since next never returns true, the cursor cannot reach
     * a last row.
     */
    @Override
    public boolean isLast() {
        return false;
    }

    /**
     * The Reader passed in stays unread and open, and ownership stays with the caller.
     */
    @Override
    public void updateNClob(int columnIndex, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBlob(@Nullable String columnLabel, @Nullable Blob x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateInt(int columnIndex, int x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * scaleOrLength is not validated, so an out-of-range scale produces the same
     * unsupported-operation failure.
     */
    @Override
    public void updateObject(int columnIndex, @Nullable Object x, int scaleOrLength) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The InputStream is neither consumed nor closed.
     */
    @Override
    public void updateBinaryStream(int columnIndex, @Nullable InputStream x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateClob(int columnIndex, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The supplied Clob is not stored or freed; the caller remains responsible for it.
     */
    @Override
    public void updateClob(int columnIndex, @Nullable Clob x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public RowId getRowId(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Label-based updaters throw before resolving the label, so a misspelled name is not reported
     * as such.
     */
    @Override
    public void updateString(@Nullable String columnLabel, @Nullable String x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateObject(@Nullable String columnLabel, @Nullable Object x, int scaleOrLength) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Answers false without throwing, since no row can be inserted; insertRow itself throws.
     */
    @Override
    public boolean rowInserted() {
        return false;
    }

    @Override
    public void updateTime(int columnIndex, @Nullable Time x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateRef(@Nullable String columnLabel, @Nullable Ref x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False even before next is called, matching a cursor over zero rows, which has no position
     * before a first row; beforeFirst does nothing and leaves this unchanged.
     */
    @Override
    public boolean isBeforeFirst() {
        return false;
    }

    /**
     * Throws instead of accepting the hint, so getFetchSize keeps reporting 0; callers that set a
     * fetch size on any ResultSet must expect this exception here.
     */
    @Override
    public void setFetchSize(int rows) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNull(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNClob(@Nullable String columnLabel, @Nullable NClob nClob) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws for any class, this class itself included, which agrees with isWrapperFor always
     * answering false.
     */
    @Override
    public Object unwrap(@Nullable Class type) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The ascii stream updaters, with int, long or no length, all reject the call without reading
     * the stream.
     */
    @Override
    public void updateAsciiStream(int columnIndex, @Nullable InputStream x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateAsciiStream(int columnIndex, @Nullable InputStream x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateClob(@Nullable String columnLabel, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateRowId(int columnIndex, @Nullable RowId x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Primitive getters have no default value to return, so they throw; wasNull, which would
     * normally follow them, throws too.
     */
    @Override
    public byte getByte(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Holdability is not reported, unlike fetch direction and concurrency, which return fixed
     * constants.
     */
    @Override
    public int getHoldability() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Always false, so the first next call reports no rows and loops over the results run zero
     * times; the column getters are reached only if this result is ignored.
     */
    @Override
    public boolean next() {
        return false;
    }

    /**
     * The Calendar argument is never used, so its time zone has no effect.
     */
    @Override
    public Timestamp getTimestamp(int columnIndex, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, @Nullable Reader x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The InputStream is left open and unread for the caller to close.
     */
    @Override
    public void updateBlob(@Nullable String columnLabel, @Nullable InputStream inputStream) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public boolean getBoolean(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public URL getURL(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBinaryStream(@Nullable String columnLabel, @Nullable InputStream x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateDate(int columnIndex, @Nullable Date x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Time getTime(int columnIndex, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public double getDouble(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBytes(@Nullable String columnLabel, @Nullable byte[] x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public short getShort(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws, though beforeFirst is a no-op, so positioning code that moves to either end must
     * handle the two differently.
     */
    @Override
    public void afterLast() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public String getNString(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No stream is opened, so the caller has nothing to close after the exception.
     */
    @Override
    public InputStream getBinaryStream(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws instead of answering, since no column has been read that could be null or not.
     */
    @Override
    public boolean wasNull() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Returns false because there is no first row to move to; unlike absolute(1), it does not
     * throw.
     */
    @Override
    public boolean first() {
        return false;
    }

    @Override
    public void updateDouble(@Nullable String columnLabel, double x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Date getDate(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Object getObject(int columnIndex, @Nullable Map map) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBoolean(@Nullable String columnLabel, boolean x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateDouble(int columnIndex, double x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public double getDouble(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNClob(@Nullable String columnLabel, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * 0 means no fetch-size hint is set. It never changes, because setFetchSize throws.
     */
    @Override
    public int getFetchSize() {
        return 0;
    }

    @Override
    public void updateByte(int columnIndex, byte x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The result set type is not reported, even though getFetchDirection and getConcurrency return
     * constants; callers checking scrollability must catch the exception.
     */
    @Override
    public int getType() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public long getLong(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public RowId getRowId(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateClob(@Nullable String columnLabel, @Nullable Clob x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public float getFloat(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Every direction is rejected, including FETCH_FORWARD, which getFetchDirection already
     * reports.
     */
    @Override
    public void setFetchDirection(int direction) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Reader getCharacterStream(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public int getInt(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws even though no update can be pending, since each updater throws before recording
     * anything.
     */
    @Override
    public void cancelRowUpdates() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Clob getClob(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Object getObject(int columnIndex, @Nullable Class type) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The SQLXML object is not read or freed; the caller keeps ownership.
     */
    @Override
    public void updateSQLXML(int columnIndex, @Nullable SQLXML xmlObject) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBigDecimal(@Nullable String columnLabel, @Nullable BigDecimal x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Array getArray(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public String getNString(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateRef(int columnIndex, @Nullable Ref x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The scale is neither applied nor checked; the call fails first.
     */
    @Override
    public BigDecimal getBigDecimal(@Nullable String columnLabel, int scale) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public short getShort(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateCharacterStream(@Nullable String columnLabel, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBlob(int columnIndex, @Nullable Blob x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateAsciiStream(@Nullable String columnLabel, @Nullable InputStream x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Timestamp getTimestamp(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Time getTime(@Nullable String columnLabel, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public InputStream getBinaryStream(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public boolean getBoolean(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateLong(int columnIndex, long x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False, since next never places the cursor on a row.
     */
    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
    public Object getObject(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNClob(int columnIndex, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Rejected like the other stream getters; no decoding work is done.
     */
    @Override
    public InputStream getUnicodeStream(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public byte[] getBytes(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateArray(@Nullable String columnLabel, @Nullable Array x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No changes can be written; this throws whether or not any updater was tried first.
     */
    @Override
    public void updateRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws because there is no current row whose values could be reloaded.
     */
    @Override
    public void refreshRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Does nothing and never throws, so try-with-resources and finally blocks can close this
     * object any number of times; isClosed stays true throughout.
     */
    @Override
    public void close() {
    }

    /**
     * Throws instead of returning null, so code that polls for warnings after a query must handle
     * UnsupportedOperationException; clearWarnings, by contrast, does nothing.
     */
    @Override
    public SQLWarning getWarnings() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNString(@Nullable String columnLabel, @Nullable String nString) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNCharacterStream(@Nullable String columnLabel, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * There is no cursor name to report; the call fails instead of returning null.
     */
    @Override
    public String getCursorName() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Date getDate(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Array getArray(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateClob(int columnIndex, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public byte getByte(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Clob getClob(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Date getDate(@Nullable String columnLabel, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public NClob getNClob(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateShort(@Nullable String columnLabel, short x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Shared failure path for the rejected methods: it throws UnsupportedOperationException on
     * every call and so never returns. The Void return type would let it stand where a value is
     * expected, but every caller here uses it as a bare statement followed by its own throw.
     */
    public final Void unsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public InputStream getAsciiStream(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateAsciiStream(@Nullable String columnLabel, @Nullable InputStream x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateAsciiStream(int columnIndex, @Nullable InputStream x, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNull(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public InputStream getAsciiStream(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public InputStream getUnicodeStream(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public NClob getNClob(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNCharacterStream(int columnIndex, @Nullable Reader x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBinaryStream(int columnIndex, @Nullable InputStream x, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBlob(int columnIndex, @Nullable InputStream inputStream) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Fails, and moveToInsertRow fails too, so no row can be added by any path.
     */
    @Override
    public void insertRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws, unlike rowInserted and rowUpdated, which return false; code that checks all three
     * must expect the exception here.
     */
    @Override
    public boolean rowDeleted() {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Callers see UnsupportedOperationException here, not SQLException, so a catch block written
     * only for SQLException will not catch it.
     */
    @Override
    public BigDecimal getBigDecimal(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * A no-op: the cursor already sits in the only position it has, so there is nothing to move
     * and nothing is thrown.
     */
    @Override
    public void beforeFirst() {
    }

    /**
     * Text getters never return null or an empty string; they throw before any conversion.
     */
    @Override
    public String getString(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateLong(@Nullable String columnLabel, long x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Date getDate(int columnIndex, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No columns exist, so every label fails, and the exception is UnsupportedOperationException
     * rather than an SQLException for an unknown column.
     */
    @Override
    public int findColumn(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateCharacterStream(int columnIndex, @Nullable Reader reader, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateByte(@Nullable String columnLabel, byte x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateTime(@Nullable String columnLabel, @Nullable Time x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False for every class, null included, so a caller that checks this before unwrap never goes
     * on to call it.
     */
    @Override
    public boolean isWrapperFor(@Nullable Class type) {
        return false;
    }

    @Override
    public void updateBinaryStream(@Nullable String columnLabel, @Nullable InputStream x, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Ref getRef(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Ref getRef(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False, as there is no row to move to; getRow, which is often called after last, throws.
     */
    @Override
    public boolean last() {
        return false;
    }

    /**
     * Throws for any offset, zero included, unlike next and previous, which return false.
     */
    @Override
    public boolean relative(int rows) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public SQLXML getSQLXML(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public long getLong(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * A no-op, since moveToInsertRow cannot succeed and the cursor therefore never leaves its
     * current position.
     */
    @Override
    public void moveToCurrentRow() {
    }

    @Override
    public void updateBlob(@Nullable String columnLabel, @Nullable InputStream inputStream, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateTimestamp(@Nullable String columnLabel, @Nullable Timestamp x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * 1007 is ResultSet.CONCUR_READ_ONLY, which agrees with every update method throwing.
     */
    @Override
    public int getConcurrency() {
        return 1007;
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBlob(int columnIndex, @Nullable InputStream inputStream, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNClob(int columnIndex, @Nullable NClob nClob) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * False even after next has returned false, matching a cursor over zero rows, which is never
     * after a last row.
     */
    @Override
    public boolean isAfterLast() {
        return false;
    }

    /**
     * False because no updater can succeed, so no row is ever changed.
     */
    @Override
    public boolean rowUpdated() {
        return false;
    }

    @Override
    public void updateAsciiStream(@Nullable String columnLabel, @Nullable InputStream x, int length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateCharacterStream(@Nullable String columnLabel, @Nullable Reader reader) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex, int scale) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Does nothing, since no warnings are ever recorded; it does not throw even though getWarnings
     * does.
     */
    @Override
    public void clearWarnings() {
    }

    @Override
    public byte[] getBytes(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Timestamp getTimestamp(@Nullable String columnLabel, @Nullable Calendar cal) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateArray(int columnIndex, @Nullable Array x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateString(int columnIndex, @Nullable String x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Reader getCharacterStream(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateInt(@Nullable String columnLabel, int x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBinaryStream(int columnIndex, @Nullable InputStream x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNClob(@Nullable String columnLabel, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateNCharacterStream(@Nullable String columnLabel, @Nullable Reader reader, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * The object's type is not examined; any value, null included, meets the same failure.
     */
    @Override
    public void updateObject(int columnIndex, @Nullable Object x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateSQLXML(@Nullable String columnLabel, @Nullable SQLXML xmlObject) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBigDecimal(int columnIndex, @Nullable BigDecimal x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * No owning Statement is returned, so code that reaches a statement through its result set to
     * close it must handle the exception.
     */
    @Override
    public Statement getStatement() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateRowId(@Nullable String columnLabel, @Nullable RowId x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateDate(@Nullable String columnLabel, @Nullable Date x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateFloat(@Nullable String columnLabel, float x) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public String getString(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    /**
     * Throws instead of returning 0, so callers cannot read a row number even after next has
     * returned false.
     */
    @Override
    public int getRow() {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public void updateBinaryStream(@Nullable String columnLabel, @Nullable InputStream x, long length) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public Time getTime(int columnIndex) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public int getInt(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

    @Override
    public float getFloat(@Nullable String columnLabel) {
        this.unsupported();
        throw new WelsaRaException();
    }

}
