package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

final class SqlDatabase extends AbstractDatabase {
      private final ThreadLocal connectionHolder = new ThreadLocal();
      private ConnectionPool2 dataSource;
      private AtomicBoolean connected2 = new AtomicBoolean();
      private final LazyValue cachedStorage = EmptyHandler.lazy((Provider)(new ServiceLookup(this)));
      private final LazyValue cachedHelper = EmptyHandler.lazy((Provider)(new ServiceFetcherC(this)));
      private long timestamp;
      private HostRecord[] entries;
      private AtomicLong counter;
      private boolean closed;
      private final AtomicBoolean debugFlag;
      private boolean connected;
      private byte state;
      private long lastCheck;
      private long counter2;
      private int attempts;
      private static final String GET_CONNECTION_CLASS;
      private static final String DEFAULT_SERVER;
      protected static final Logger2 LOGGER_CONTEXT;
      private static String[] messages;

      /**
       * Checks a settings hash kept in a file and, when z is set, migrates the schema of e. It
       * returns true only when the stored hash matches and z1 is false. Every other path returns
       * false, including a fully successful migration. z1 forces a run even when the hash matches.
       * z2 is passed to BatchExecutor and also enables the column pass without a legacy table.
       */
      public final boolean migrate(@NotNull Database2 e, @NotNull Options fu1, boolean z, boolean z1, boolean z2) {
         try {
            // When z is set, e must report isOpen() as false. An e that reports open is rejected
            // with IllegalArgumentException before any file or table is read.
            if (z) {
               Database2 e1 = e;
               int i = 0;
               int closedFlag = !e1.isOpen() ? 1 : 0;
               int i2 = 0;
               int i3 = 0;
               if (closedFlag == 0) {
                  String s = messages[2];
                  throw (Throwable)(new IllegalArgumentException(s.toString()));
               }
            }

            Config2 o = (Config2)plugin.get(Config2.class);
            File dataFolder = plugin.getDataFolder();
            String s = messages[3];
            int i = 0;
            File file = new File(dataFolder, s);
            // This is the fallback value. If no digest can be made, s1 stays a time value rather
            // than a settings hash, and that time value is what gets written at the end.
            String s1 = String.valueOf(this.getAdjustedTime());
            int failed = 0;

            // Any failure while reading the previous hash is logged and sets failed, and this
            // includes a missing file. Migration still runs when z is set, but a set failed stops
            // the new hash from being saved.
            try {
               File file1 = FileUtil.canonicalFile(file);
               int bufferSize = 128;
               Charset b = Charsets2.primaryCharset;
               File file2 = file1;
               int i3 = 0;
               File file3 = file2;
               int i4 = 0;
               InputStream stream = (InputStream)(new FileInputStream(file3));
               int i5 = 0;
               Reader reader = (Reader)(new InputStreamReader(stream, b));
               int i6 = 0;
               // The reader is wrapped in a 128-char buffer unless it already is a BufferedReader.
               // Only the first line is used.
               Closeable closeable = (Closeable)(reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, bufferSize));
               Throwable readError = (Throwable)null;

               try {
                  BufferedReader reader1 = (BufferedReader)closeable;
                  int i7 = 0;
                  // On an empty file readLine returns null. A null never equals a computed s1, so
                  // that case always proceeds.
                  String s2 = reader1.readLine();
                  Config z3 = o.getConfig();

                  try {
                     MessageDigest instance = MessageDigest.getInstance(messages[4]);
                     if (instance != null) {
                        instance.reset();
                        // All seven values go into the hash, joined with one separator. Changing
                        // any of them forces a migration run on the next call. Reordering or
                        // adding values changes every stored hash, so each existing install would
                        // migrate once more.
                        String s3 = ArrayText.join(new String[]{BaseTask.getPlayersTable(), z3.getStorageTypeRaw(), z3.getHost(), z3.getUrl(), z3.getPrefixText(), z3.getDatabaseUrl(), z3.getServerUuid()}, (CharSequence)messages[5], null, null, 0, null, null, 62, null);
                        Charset b1 = Charsets2.primaryCharset;
                        if (s3 == null) {
                           throw new NullPointerException(messages[6]);
                        }

                        byte[] bs = instance.digest(s3.getBytes(b1));
                        instance.reset();
                        s1 = Base64Codec.encodeToString(bs, false);
                     }
                  } catch (NoSuchAlgorithmException e2) {
                     Config2.logException(o, (Throwable)e2, 0, 2, (Object)null);
                     CommandSuggestions k = AbstractCommand.EMPTY;
                     String message = e2.getMessage();
                     // A null message is replaced so the comparison below cannot throw.
                     if (message == null) {
                        message = messages[7];
                     }

                     String s3 = message;
                     int i8 = 0;
                     String s4 = s3;
                     String[] ss;
                     // One known message gets a fixed reply text. Any other message is sent with a
                     // prefix in front of it.
                     switch (s4.hashCode()) {
                        case 95458899:
                           if (s4.equals(messages[8])) {
                              ss = new String[]{messages[9]};
                              break;
                           }
                        default:
                           ss = new String[]{messages[10] + s3};
                     }

                     (new QueryExecutor(o, Arrays.copyOf(ss, ss.length))).execute();
                  }

                  // Stored settings hash is unchanged: nothing to do unless z1 forces a run
                  if (NullSafe.equal((Object)s1, (Object)s2) && !z1) {
                     o.log((byte)2, messages[11]);
                     return true;
                  }

                  Unit b1 = Unit.b;
               } catch (Throwable e2) {
                  readError = e2;
                  throw e2;
               } finally {
                  CloseableUtils2.closeFinally(closeable, readError);
               }
            } catch (Exception e1) {
               this.handleError((Throwable)e1);
               failed = 1;
            }

            // Migration happens only with z. Without z the method ends returning false and leaves
            // the hash file as it was.
            if (z) {
               try {
                  Statement statement = e.getStatement();
                  BatchExecutor e1 = new BatchExecutor(plugin, e, z2);
                  SqlDatabase jo1 = this;

                  SqlDatabase jo2;
                  int parseInt;
                  try {
                     ColumnType i2 = ColumnType.SETTINGS;
                     CharSequence sequence = (CharSequence)messages[12];
                     int i3 = 0;
                     // Reads the stored schema version from the settings table. Only the first
                     // column of the first row is used.
                     ResultSet set = ResultSetQueries.query(e.query(EncryptedString.of(EncryptedString.appendNumber(EncryptedString.identity((new StringBuilder()).append(messages[13]).append(sequence).append(messages[14]).append(i2).toString()), (Number)Integer.valueOf(1)))));
                     SqlDatabase jo3 = jo1;
                     int i4 = 1;
                     int i5 = 0;
                     String s2;
                     if (set.next()) {
                        ResultSet set1 = set;
                        int i6 = 0;

                        String string;
                        try {
                           string = set1.getString(i4);
                        } catch (SQLException e2) {
                           // A failing column read is treated the same as no row.
                           string = null;
                        }

                        s2 = string;
                     } else {
                        s2 = null;
                     }

                     String s3 = s2;
                     jo2 = jo3;
                     String s4 = s3;
                     if (s4 == null) {
                        // With no stored value this fallback is parsed instead. A non-numeric
                        // value throws NumberFormatException. That exception is not caught here;
                        // the outer handler catches it, and then failed is set.
                        s4 = BaseTask.getPlayersTable();
                     }

                     String s5 = s4;
                     parseInt = Integer.parseInt(s5);
                  } catch (SQLException e2) {
                     jo2 = jo1;
                     Config2.logException(o, (Throwable)e2, 0, 2, (Object)null);
                     parseInt = 0;
                  }

                  // attempts holds the parsed version for the rest of this run.
                  jo2.attempts = parseInt;
                  Config2 o1 = o;
                  int i2 = 0;
                  if (o1.isDebug()) {
                     Config2 o2 = o1;
                     int i3 = 0;
                     o2.logInfo((Object)(messages[15] + this.attempts + messages[16] + BaseTask.getPlayersTable()));
                  }

                  AutoCloseable closeable = (AutoCloseable)statement;
                  Throwable statementError = (Throwable)null;

                  try {
                     Statement statement1 = (Statement)closeable;
                     int i3 = 0;
                     // updateSchema runs first, so the existence checks below see its result.
                     this.updateSchema(e, statement);
                     Database2 e3 = e;
                     ColumnType g = ColumnType.LEGACY;
                     int i4 = 0;
                     // These five flags are snapshots taken before this method changes anything.
                     // Tables created by the conversion below still count as absent in later
                     // checks of the same run. For example, a3 stays false even after the second
                     // split table was just created.
                     boolean a1 = Database2.exists(e3, ColumnType.tableName(g, null, 1, null), null, 2, null);
                     Database2 e5 = e;
                     ColumnType c = ColumnType.SPLIT_FIRST;
                     int i5 = 0;
                     boolean a2 = Database2.exists(e5, ColumnType.tableName(c, null, 1, null), null, 2, null);
                     Database2 e6 = e;
                     ColumnType k = ColumnType.SPLIT_SECOND;
                     int i6 = 0;
                     boolean a3 = Database2.exists(e6, ColumnType.tableName(k, null, 1, null), null, 2, null);
                     boolean a4 = e.hasColumn(ColumnType.LEGACY, messages[17]);
                     boolean a5 = e.hasColumn(ColumnType.SPLIT_SECOND, messages[18]);
                     // Legacy table present but split tables missing: create them and copy the rows over
                     if (!a2 && a1 && a4) {
                        Statement statement2 = statement;
                        // Both split tables must exist before any row is copied into them. The
                        // first is created before the second.
                        CharSequence sequence = this.buildSql(ColumnType.SPLIT_FIRST, fu1);
                        int i7 = 0;
                        statement2.execute(sequence.toString());
                        Statement statement3 = statement;
                        CharSequence sequence1 = this.buildSql(ColumnType.SPLIT_SECOND, fu1);
                        int i8 = 0;
                        statement3.execute(sequence1.toString());
                        // The handler is set before rows are inserted.
                        this.getStats().handler = (SqlDatabase)this;
                        Statement statement4 = statement;
                        ColumnType g1 = ColumnType.LEGACY;
                        int i10 = 0;
                        String s2 = EncryptedString.identity(messages[19] + g1);
                        CharSequence sequence2 = (CharSequence)messages[20];
                        int i11 = 0;
                        String s3 = s2;
                        CharSequence[] sequences = new CharSequence[]{(CharSequence)s2, sequence2};
                        int i12 = 0;
                        CharSequence[] sequences1 = sequences;
                        int i13 = 0;

                        // Every part of the query must be non-empty. An empty part throws
                        // IllegalArgumentException after the split tables have already been
                        // created.
                        for (CharSequence sequence3 : sequences1) {
                           int i14 = 0;
                           int i15 = sequence3.length() > 0 ? 1 : 0;
                           int i16 = 0;
                           int i17 = 0;
                           if (i15 == 0) {
                              String s4 = messages[21];
                              throw (Throwable)(new IllegalArgumentException(s4.toString()));
                           }
                        }

                        EncryptedString v = EncryptedString.of(EncryptedString.identity((new StringBuilder()).append(EncryptedString.resolvePlaceholders(s2)).append(messages[22]).append(sequence2).toString()));
                        int i14 = 0;
                        AutoCloseable closeable1 = (AutoCloseable)statement4.executeQuery(v.toString());
                        Throwable queryError = (Throwable)null;

                        try {
                           ResultSet set = (ResultSet)closeable1;
                           int i15 = 0;
                           if (set != null && set.next()) {
                              do {
                                 UtilityHolder d = PunishmentType2.companion;
                                 // The stored type is an index into PunishmentType2.all(). A value
                                 // outside that array throws and ends the copy part-way.
                                 int i16 = set.getInt(messages[23]);
                                 int i17 = 0;
                                 e.insert(e.readEntry(set, PunishmentType2.all()[i16]));
                              } while(set.next());
                           }

                           Unit b = Unit.b;
                        } catch (Throwable e10) {
                           queryError = e10;
                           throw e10;
                        } finally {
                           ResourceCloser.closeFinally(closeable1, queryError);
                        }

                        // This statement runs only after every legacy row has been read and
                        // inserted.
                        Statement statement5 = statement;
                        ColumnType g2 = ColumnType.LEGACY;
                        int i15 = 0;
                        String s4 = EncryptedString.identity(messages[24] + g2);
                        CharSequence sequence3 = (CharSequence)messages[25];
                        int i16 = 0;
                        String s5 = s4;
                        CharSequence[] sequences2 = new CharSequence[]{(CharSequence)s4, sequence3};
                        int i17 = 0;
                        CharSequence[] sequences3 = sequences2;
                        int i18 = 0;

                        for (CharSequence sequence4 : sequences3) {
                           int i19 = 0;
                           int i20 = sequence4.length() > 0 ? 1 : 0;
                           int i21 = 0;
                           int i22 = 0;
                           if (i20 == 0) {
                              String s6 = messages[26];
                              throw (Throwable)(new IllegalArgumentException(s6.toString()));
                           }
                        }

                        EncryptedString v1 = EncryptedString.of(EncryptedString.identity((new StringBuilder()).append(EncryptedString.resolvePlaceholders(s4)).append(messages[27]).append(sequence3).toString()));
                        int i19 = 0;
                        statement5.executeUpdate(v1.toString());
                     }

                     // Skipped entirely when the storage type equals this one value.
                     if (!NullSafe.equal((Object)o.getConfig().getStorageTypeRaw(), (Object)messages[28])) {
                        Options fu2 = this.buildQuery();
                        if (a4) {
                           Statement statement2 = statement;
                           ColumnType g1 = ColumnType.LEGACY;
                           int i7 = 0;
                           EncryptedString v = EncryptedString.of(EncryptedString.appendTagI(EncryptedString.identity(messages[29] + g1), (CharSequence)messages[30]));
                           int i8 = 0;
                           statement2.execute(v.toString());
                        }

                        // Runs only when the second split table exists and lacks the column, so a
                        // repeated run does not apply these two statements again.
                        if (a3 && !a5) {
                           Statement statement2 = statement;
                           ColumnType k1 = ColumnType.SPLIT_SECOND;
                           int i7 = 0;
                           EncryptedString v = EncryptedString.of(EncryptedString.appendTagB(EncryptedString.identity(messages[31] + k1), (CharSequence)messages[32]));
                           int i8 = 0;
                           statement2.execute(v.toString());
                           Statement statement3 = statement;
                           ColumnType k2 = ColumnType.SPLIT_SECOND;
                           int i10 = 0;
                           EncryptedString v1 = EncryptedString.of(EncryptedString.appendTagG(EncryptedString.identity(messages[33] + k2), (CharSequence)messages[34]));
                           int i11 = 0;
                           statement3.executeUpdate(v1.toString());
                        }

                        // The column pass runs only with z2 or when a legacy table was present at
                        // the start.
                        if (z2 || a1) {
                           for (ColumnType c1 : ColumnType.all()) {
                              Options fu3 = fu2;
                              int i7 = 0;
                              if (c1.isEnabled()) {
                                 e1.setState(c1);
                                 // BASE skips the four hash-based columns but still gets the four
                                 // message columns below.
                                 if (c1 != ColumnType.BASE) {
                                    BatchExecutor e8 = e1;
                                    KeyValue iq1 = PairFactory.pair(messages[35], PrefixedHashA.INSTANCE);
                                    int i8 = 0;
                                    // Same rule for each of the eight keys: a statement is queued
                                    // when the executor is in batch mode or the current table
                                    // lacks the column named by the key. The callable may return
                                    // one EncryptedString or an array. Each array element is
                                    // queued in order, and a null element throws
                                    // NullPointerException.
                                    if (e8.isBatch() || !e8.getConnection().hasColumn(e8.getState(), (String)iq1.getKey())) {
                                       Object o2 = ((SqlCallable)iq1.getValue()).apply(e8.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i10 = 0;
                                          for (Object o3 : os) {
                                             int i11 = 0;
                                             Collection collection = (Collection)e8.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[36]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e8.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[37]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e10 = e1;
                                    KeyValue iq2 = PairFactory.pair(messages[38], PrefixedHashB.INSTANCE);
                                    int i10 = 0;
                                    if (e10.isBatch() || !e10.getConnection().hasColumn(e10.getState(), (String)iq2.getKey())) {
                                       Object o2 = ((SqlCallable)iq2.getValue()).apply(e10.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i11 = 0;
                                          for (Object o3 : os) {
                                             int i12 = 0;
                                             Collection collection = (Collection)e10.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[39]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e10.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[40]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e11 = e1;
                                    KeyValue iq3 = PairFactory.pair(messages[41], PrefixedHashC.INSTANCE);
                                    int i11 = 0;
                                    if (e11.isBatch() || !e11.getConnection().hasColumn(e11.getState(), (String)iq3.getKey())) {
                                       Object o2 = ((SqlCallable)iq3.getValue()).apply(e11.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i12 = 0;
                                          for (Object o3 : os) {
                                             int i13 = 0;
                                             Collection collection = (Collection)e11.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[42]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e11.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[43]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e12 = e1;
                                    KeyValue iq4 = PairFactory.pair(messages[44], PrefixedHashD.INSTANCE);
                                    int i12 = 0;
                                    if (e12.isBatch() || !e12.getConnection().hasColumn(e12.getState(), (String)iq4.getKey())) {
                                       Object o2 = ((SqlCallable)iq4.getValue()).apply(e12.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i13 = 0;
                                          for (Object o3 : os) {
                                             int i14 = 0;
                                             Collection collection = (Collection)e12.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[45]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e12.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[46]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }
                                 }

                                 // These four are checked for every enabled type, BASE included,
                                 // after the hash-based ones. Queue order follows this code order.
                                 BatchExecutor e8 = e1;
                                 KeyValue iq1 = PairFactory.pair(messages[47], new ColoredPrefixMessage(fu3));
                                 int i8 = 0;
                                 if (e8.isBatch() || !e8.getConnection().hasColumn(e8.getState(), (String)iq1.getKey())) {
                                    Object o2 = ((SqlCallable)iq1.getValue()).apply(e8.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i10 = 0;
                                       for (Object o3 : os) {
                                          int i11 = 0;
                                          Collection collection = (Collection)e8.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[48]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e8.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[49]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e10 = e1;
                                 KeyValue iq2 = PairFactory.pair(messages[50], new ServerStatusMessage(fu3));
                                 int i10 = 0;
                                 if (e10.isBatch() || !e10.getConnection().hasColumn(e10.getState(), (String)iq2.getKey())) {
                                    Object o2 = ((SqlCallable)iq2.getValue()).apply(e10.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i11 = 0;
                                       for (Object o3 : os) {
                                          int i12 = 0;
                                          Collection collection = (Collection)e10.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[51]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e10.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[52]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e11 = e1;
                                 KeyValue iq3 = PairFactory.pair(messages[53], new ServerStatusMessagePair(fu3));
                                 int i11 = 0;
                                 if (e11.isBatch() || !e11.getConnection().hasColumn(e11.getState(), (String)iq3.getKey())) {
                                    Object o2 = ((SqlCallable)iq3.getValue()).apply(e11.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i12 = 0;
                                       for (Object o3 : os) {
                                          int i13 = 0;
                                          Collection collection = (Collection)e11.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[54]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e11.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[55]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e12 = e1;
                                 KeyValue iq4 = PairFactory.pair(messages[56], new JoinedMessagePair(fu3));
                                 int i12 = 0;
                                 if (e12.isBatch() || !e12.getConnection().hasColumn(e12.getState(), (String)iq4.getKey())) {
                                    Object o2 = ((SqlCallable)iq4.getValue()).apply(e12.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i13 = 0;
                                       for (Object o3 : os) {
                                          int i14 = 0;
                                          Collection collection = (Collection)e12.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[57]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e12.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[58]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }
                              }

                              // Older stored schema versions (up to 680) get this extra step
                              if (c1 != ColumnType.PRIMARY && SqlDatabase.LOGGER_CONTEXT.matches(o.getConfig().getStorageTypeRaw()) && this.attempts <= 680) {
                                 ColumnType c2 = c1;
                                 int i8 = 0;
                                 EncryptedString.appendTagE(EncryptedString.identity(messages[59] + c2), (CharSequence)fu2.getDialect().getName());
                              }

                              Unit b = Unit.b;
                           }

                           // The batch executes only when something was queued. The two log lines
                           // bracket the run.
                           if ((!((Collection)e1.getStatements()).isEmpty() ? 1 : 0) != 0) {
                              AbstractDatabase ir1 = this;
                              String s2 = messages[60];
                              int i7 = 0;
                              ir1.plugin.getLogger().info(s2);
                              e1.execute();
                              AbstractDatabase ir2 = this;
                              String s3 = messages[61];
                              int i8 = 0;
                              ir2.plugin.getLogger().info(s3);
                           }
                        }
                     }

                     Unit b = Unit.b;
                  } catch (Throwable e3) {
                     statementError = e3;
                     throw e3;
                  } finally {
                     // The statement from e is closed here whether migration succeeded or threw.
                     ResourceCloser.closeFinally(closeable, statementError);
                  }
               } catch (Throwable error) {
                  // Any migration failure is logged and sets failed. The new hash is then not
                  // saved, so the next call with the same settings migrates again.
                  this.handleError(error);
                  failed = 1;
               }

               if (failed == 0) {
                  try {
                     // The hash is written only when both the read and the migration succeeded. A
                     // write failure is logged but does not change the return value.
                     TextFiles.write(file, s1, (Charset)null, 2, (Object)null);
                  } catch (Throwable error) {
                     this.handleError(error);
                  }
               }
            }

            return false;
         } catch (Throwable undeclared) {
            // Passes on checked and unchecked throwables alike without wrapping them in a declared
            // type.
            throw rethrow(undeclared);
         }
      }

      /**
       * Builds one statement per name in ss and then executes them in array order. An empty ss
       * executes nothing. The leading text of s picks which of two prefixes starts every
       * statement. All statements are built before the first one runs. An SQLException stops at
       * that statement, and the earlier statements have already been executed.
       */
      private final void alterColumns(String[] ss, Statement statement, ColumnType c, String s) throws SQLException {
         String s1 = messages[630];
         if (StringUtil.startsWith(s, messages[631], false, 2, (Object)null) || StringUtil.startsWith(s, messages[632], false, 2, (Object)null)) {
            s1 = messages[633];
         }

         String[] ss1 = ss;
         int i = 0;
         String[] ss2 = ss1;
         Collection collection = (Collection)(new ArrayList(ss1.length));
         int i1 = 0;

         for (String s2 : ss2) {
            Collection collection1 = collection;
            int i2 = 0;
            // Example: if c renders as "T" and the name is "uuid", the statement contains "T_uuid"
            // after the first fragment, and it ends with c, the third fragment, "uuid" and ")".
            collection1.add(s1 + messages[634] + c + '_' + s2 + messages[635] + c + messages[636] + s2 + ')');
         }

         Iterable iterable = (Iterable)((List)collection);
         int i2 = 0;

         for (String s2 : (Iterable<String>)iterable) {
            int i3 = 0;
            statement.execute(s2);
         }
      }
}
