/*
 * Runs one database statement for a command sender, using a session it opens itself. If the
 * database is unavailable, it sends a message and stops. For certain values of the second argument
 * it first checks enforcer permissions. It then binds that argument into a statement built around
 * ColumnType.PLAYERS, runs it through database2.count and reports success. The statement and the
 * session are closed in nested finally blocks, and any exception goes to the database's error
 * handler.
 */
package welsara;

class ExecuteUpdateTask extends BaseTask {
    protected final SqlDatabase database2;
    protected final CommandSender2 sender;
    protected final String[] arguments;
    protected final WelsaRaCommand plugin;

    static {
        initStrings();
    }

    @Override public void run() {
        try {
            DatabaseSession db = database2.getConnection();
            try {
                if (db.isUnavailable()) {
                    sendMessage(sender, Messages.unavailable);
                    return;
                }
                // There is no length check, so arguments needs at least two entries; otherwise the
                // index exception falls through to the catch and handleError.
                String uuid = arguments[1];
                if (uuid.contains(decodedStrings[0]) || uuid.contains(decodedStrings[1])) {
                    CommandHelper.checkEnforcerPermissions(this, sender, new String[] { decodedStrings[2], decodedStrings[3] });
                }

                // The same sender-supplied value is bound to all three placeholders.
                Query query = db.prepare((CharSequence) (decodedStrings[4] + ColumnType.PLAYERS + decodedStrings[5])).bind(uuid, uuid, uuid);

                try {
                    database2.count(query);
                    sendMessage(sender, Colors.ACCENT + decodedStrings[6]);
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } catch(Exception e) {
            // Every failure ends here, including the unavailable-database path's close errors, and
            // none propagates to the caller.
            database2.handleError(e);
        }
    }

    ExecuteUpdateTask(WelsaRaCommand plugin, PluginHost plugin2, SqlDatabase database2, CommandSender2 sender, String[] arguments) { super(plugin2);
        this.plugin = plugin;
        this.database2 = database2;
        this.sender = sender;
        this.arguments = arguments;
    }

    private static String[] decodedStrings;

    private static final void initStrings() {
        String[] strings = new String[7];
        strings[0] = StringDecoder.decode("", 119783880);
        strings[1] = StringDecoder.decode("", 226775980);
        strings[2] = StringDecoder.decode("", 1397533730);
        strings[3] = StringDecoder.decode("", -1323568068);
        strings[4] = StringDecoder.decode("", -2059776610);
        strings[5] = StringDecoder.decode("", 115089294);
        strings[6] = StringDecoder.decode("", 1046058254);
        decodedStrings = strings;
    }
}
