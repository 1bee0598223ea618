/*
 * Routes proxy commands. load() wraps each loaded command, and each subcommand from
 * AbstractCommand.EMPTY, in a PermissionedCommand with chosen aliases, and registerCommand()
 * accepts only such wrappers. dispatch() strips blank arguments, cuts the label at a delimiter,
 * checks the command's permission and hands a CommandTask to plugin.runNow; a label with no
 * command goes to a fixed fallback command after argument expansion. tabComplete() answers only
 * non-empty argument lists from senders holding one permission. Every name, alias and permission
 * string is read by index from strings25, which the static initializer fills before any of this
 * runs.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(value = 1)
final class BungeeCommandRouter
extends BungeeCommandRegistry {
   /**
    * This table is filled once by initStrings32 during class initialization. Every string this
    * class compares, registers or passes on is read from it by index, from 0 up to 118.
    */
   private static String[] strings25;

   static {
      // This runs when the class is initialized, before the constructor or any method can read
      // strings25.
      initStrings32();
   }

   @Override
   public void executeCommand(@NotNull TabCommand tabCommand, @NotNull CommandSender2 commandSender2, @NotNull String[] stringArray) {
      // A direct execution takes the same path as a typed command, with the command's own name as
      // the label, so blank-argument stripping and the permission check apply here too.
      this.dispatch(commandSender2, tabCommand.getName(), stringArray);
   }

   @Override
   public void registerCommand(@Nullable TabCommand tabCommand) {
      // Anything that is not a PermissionedCommand is dropped without notice, so a command must be
      // wrapped before it reaches here; load() wraps every command it registers.
      if (tabCommand instanceof PermissionedCommand) {
         super.registerCommand(tabCommand);
      }
   }

   @Override
   public Collection loadCommandList() {
      Collection collection = super.loadCommandList();
      // Every command matched by DisabledCommands.EXCLUDED is removed in place from the collection
      // the superclass returns, so callers never see those commands.
      collection.removeIf((Predicate)DisabledCommands.EXCLUDED);
      // The Kotlin null check guards the non-null return, with strings25[1] as its exception
      // message.
      Intrinsics.checkNotNullExpressionValue(collection, strings25[1]);
      return collection;
   }

   @Override
   public List tabComplete(@Nullable TabCommand tabCommand, @NotNull String string, @NotNull CommandSender2 commandSender2, @NotNull String[] stringArray) {
      // No suggestions come back for an empty argument array, or for a sender without the
      // permission at strings25[118], the last slot of the table; both cases return an empty list.
      // Otherwise AbstractCommand.EMPTY builds suggestions from the command, the label string, the
      // sender, the plugin and the arguments.
      if (!(stringArray.length == 0) && commandSender2.hasPermission(strings25[118])) {
         return AbstractCommand.EMPTY.suggestArgs(tabCommand, string, commandSender2, plugin, stringArray);
      }
      return CollectionsKt.emptyList();
   }

   @Override
   public void load() {
      ((ConfigManager)this.plugin.getProvider(ConfigManager.class)).load();
      // The config manager is loaded before the superclass loads. The router is then set as the
      // plugin's settings, and only after these steps does the wrapping below read getCommands().
      super.load();
      this.plugin.setSettings((CommandRegistryBase)this);
      Iterable iterable = (Iterable)this.getCommands();
      BungeeCommandRouter welsaRaCommand2 = this;
      Iterable iterable2 = iterable;
      // collectionSizeOrDefault sizes the list to the source's size when it is a Collection, and
      // to 10 otherwise; this affects only the initial capacity.
      Collection collection = (Collection)new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (TabCommand command : (Iterable<TabCommand>)iterable2) {
         Collection collection2 = collection;
         BungeeCommandRouter welsaRaCommand22 = welsaRaCommand2;
         PluginHost pluginHost = welsaRaCommand22.plugin;
         // Each wrapper keeps the wrapped command's own permission string; only its aliases are
         // chosen here.
         String string = command.getPermission();
         CommandSuggestions commandSuggestions = AbstractCommand.EMPTY;
         String s = command.getName();
         String[] names;
         // a few known command names get fixed entries, every other one a prefixed name
         fixed: {
            // The case constants are String.hashCode values, and equals confirms each hash hit. On
            // a mismatch only the switch is left, so control reaches the prefixed-name default,
            // while a confirmed match leaves the labeled block and skips it. For example, a name
            // equal to strings25[5] gets the five entries at indices 8 to 12, and a name matching
            // none of indices 5 to 7 gets the single entry strings25[17] followed by the name.
            switch (s.hashCode()) {
               case -1320563219: {
                  if (!s.equals(strings25[5])) break;
                  names = new String[]{strings25[8], strings25[9], strings25[10], strings25[11], strings25[12]};
                  break fixed;
               }
               case 712910260: {
                  if (!s.equals(strings25[6])) break;
                  names = new String[]{strings25[15], strings25[16]};
                  break fixed;
               }
               case 926934164: {
                  if (!s.equals(strings25[7])) break;
                  names = new String[]{strings25[13], strings25[14]};
                  break fixed;
               }
            }
            names = new String[]{strings25[17] + s};
         }
         // Arrays.copyOf gives the wrapper its own same-length copy of the names array.
         collection2.add(new PermissionedCommand(command, pluginHost, string, Arrays.copyOf(names, names.length)));
      }
      // All wrappers are built before any is registered, so registration never runs while
      // getCommands() is being iterated. Every element is a PermissionedCommand, so
      // registerCommand accepts each one.
      Iterable iterable3 = (Iterable)(List)collection;
      BungeeCommandRouter welsaRaCommand23 = this;
      for (Object element : iterable3) {
         welsaRaCommand23.registerCommand((TabCommand)element);
      }
      BungeeCommandRouter welsaRaCommand24 = this;
      // Each subcommand name from AbstractCommand.EMPTY becomes its own wrapped, registered
      // command, in the order getSubcommands returns them.
      String[] stringArray = AbstractCommand.EMPTY.getSubcommands((PluginHost)welsaRaCommand24.plugin);
      BungeeCommandRouter welsaRaCommand25 = welsaRaCommand24;
      int n3 = stringArray.length;
      int n4 = 0;
      while (n4 < n3) {
         String s2 = stringArray[n4];
         BungeeCommandRouter welsaRaCommand26 = welsaRaCommand25;
         // The built string always starts with strings25[18]; the switch below decides the suffix
         // that follows.
         StringBuilder builder = new StringBuilder().append(strings25[18]);
         CommandSuggestions commandSuggestions = AbstractCommand.EMPTY;
         String suffix = s2;
         // This uses the same hash-then-equals lookup as above. Ten names are matched, at indices
         // 19 to 28, and several share a suffix: index 33 serves four of them, index 32 three, and
         // indices 29, 30 and 31 one each. A name matching none keeps itself as the suffix, so the
         // result is strings25[18] followed by the subcommand name.
         switch (s2.hashCode()) {
            case -1396405339: {
               if (!s2.equals(strings25[19])) break;
               suffix = strings25[33];
               break;
            }
            case -1062781696: {
               if (!s2.equals(strings25[24])) break;
               suffix = strings25[32];
               break;
            }
            case -840405966: {
               if (!s2.equals(strings25[25])) break;
               suffix = strings25[30];
               break;
            }
            case -840127329: {
               if (!s2.equals(strings25[21])) break;
               suffix = strings25[31];
               break;
            }
            case 93503862: {
               if (!s2.equals(strings25[23])) break;
               suffix = strings25[33];
               break;
            }
            case 111426262: {
               if (!s2.equals(strings25[20])) break;
               suffix = strings25[29];
               break;
            }
            case 1231784084: {
               if (!s2.equals(strings25[27])) break;
               suffix = strings25[32];
               break;
            }
            case 1351111124: {
               if (!s2.equals(strings25[26])) break;
               suffix = strings25[32];
               break;
            }
            case 1972486690: {
               if (!s2.equals(strings25[22])) break;
               suffix = strings25[33];
               break;
            }
            case 1979386420: {
               if (!s2.equals(strings25[28])) break;
               suffix = strings25[33];
               break;
            }
         }
         String string = builder.append(suffix).toString();
         BungeeCommandRouter welsaRaCommand27 = welsaRaCommand26;
         // The subcommand name, the built string and this router go into the RoutedCommand. The
         // wrapper's permission is then read back through getPermission() rather than taken from
         // the built string.
         TabCommand tabCommand = (TabCommand)new RoutedCommand(s2, string, welsaRaCommand26);
         PluginHost pluginHost = welsaRaCommand27.plugin;
         String string2 = tabCommand.getPermission();
         CommandSuggestions commandSuggestions2 = AbstractCommand.EMPTY;
         String s3 = tabCommand.getName();
         String[] names;
         fixed: {
            // Aliases are chosen as in the first loop with the same hash cases, but names are
            // compared against indices 34 to 36 and entries come from 37 to 45. An unmatched name
            // gets strings25[46] followed by the name.
            switch (s3.hashCode()) {
               case -1320563219: {
                  if (!s3.equals(strings25[34])) break;
                  names = new String[]{strings25[37], strings25[38], strings25[39], strings25[40], strings25[41]};
                  break fixed;
               }
               case 712910260: {
                  if (!s3.equals(strings25[35])) break;
                  names = new String[]{strings25[44], strings25[45]};
                  break fixed;
               }
               case 926934164: {
                  if (!s3.equals(strings25[36])) break;
                  names = new String[]{strings25[42], strings25[43]};
                  break fixed;
               }
            }
            names = new String[]{strings25[46] + s3};
         }
         // Each wrapped subcommand is registered as soon as it is built, and passes the
         // PermissionedCommand filter in registerCommand.
         welsaRaCommand26.registerCommand((TabCommand)new PermissionedCommand(tabCommand, pluginHost, string2, Arrays.copyOf(names, names.length)));
         ++n4;
      }
   }

   @Override
   public void dispatch(@NotNull CommandSender2 commandSender2, @NotNull String string, @NotNull String[] stringArray) {
      CommandSuggestions commandSuggestions = AbstractCommand.EMPTY;
      String[] stringArray2 = stringArray;
      int n2 = 0;
      String[] stringArray3 = stringArray2;
      int n3 = stringArray3.length;
      int n4 = 0;
      // The first pass stops at the first blank argument. n2 ends as 1 only when no argument is
      // blank, which includes the empty array, and as 0 otherwise.
      while (true) {
         if (n4 >= n3) {
            n2 = 1;
            break;
         }
         String string2 = stringArray3[n4];
         if (StringsKt.isBlank((CharSequence)string2)) {
            n2 = 0;
            break;
         }
         ++n4;
      }
      // With no blank argument the caller's array is reused as it is. Otherwise a new array holds
      // only the non-blank arguments in their original order: for example {"a", " ", "b"} becomes
      // {"a", "b"}, while {"a", "b"} passes through uncopied.
      if (n2 != 0) {
         n3 = 0;
         stringArray3 = stringArray;
      } else {
         String[] stringArray4 = stringArray;
         n4 = 0;
         String[] stringArray5 = stringArray4;
         Collection collection = (Collection)new ArrayList<String>();
         int n6 = stringArray5.length;
         int n7 = 0;
         while (n7 < n6) {
            String element = stringArray5[n7];
            if (!StringsKt.isBlank((CharSequence)element)) {
               collection.add(element);
            }
            ++n7;
         }
         Collection collection2 = (Collection)((List)collection);
         n6 = 0;
         Object[] objectArray = collection2.toArray(new String[0]);
         if (objectArray == null) {
            throw new NullPointerException(strings25[2]);
         }
         stringArray3 = (String[])objectArray;
      }
      String[] stringArray6 = stringArray3;
      // The label is cut before the first occurrence of strings25[3]; when that delimiter is
      // absent, substringBefore returns its third argument, the whole label. The cut label is used
      // both for the lookup and as the label passed to the task.
      String string3 = StringsKt.substringBefore(string, strings25[3], string);
      AbstractCommand permissionCommand = (AbstractCommand)this.getCommand(string3);
      if (permissionCommand != null) {
         // A null permission means no check. A sender lacking a non-null permission gets
         // Messages.noPermission through BaseTask.defaultHandler, and the method returns without
         // scheduling anything.
         String string4 = permissionCommand.getPermission();
         if (string4 != null) {
            CommandSender2 commandSender22 = commandSender2;
            CommandSender2 commandSender3 = commandSender22;
            n4 = 0;
            if (!commandSender3.hasPermission(string4)) {
               CommandSender2 commandSender4 = commandSender2;
               CharSequence charSequence = (CharSequence)Messages.noPermission;
               BaseTask.defaultHandler.sendMessage(commandSender4, charSequence);
               return;
            }
         }
         BungeeCommandRouter welsaRaCommand2 = this;
         n3 = 0;
         // The command does not run inline: a CommandTask carrying the sender, the filtered
         // arguments, the command and the cut label is handed to plugin.runNow.
         welsaRaCommand2.plugin.runNow((Runnable)new CommandTask(commandSender2, stringArray6, permissionCommand, string3));
      } else {
         // unknown labels go to a fixed command with the expanded arguments
         stringArray6 = CommandHelper.expandArguments(AbstractCommand.EMPTY, string3, stringArray6);
         BungeeCommandRouter welsaRaCommand3 = this;
         BungeeCommandRouter welsaRaCommand4 = this;
         n4 = 0;
         // The fallback is found under the fixed name strings25[4]. It receives the expanded
         // arguments together with the cut label that matched no command.
         AbstractCommand abstractCommand = (AbstractCommand)welsaRaCommand4.getCommand(strings25[4]);
         if (abstractCommand != null) {
            AbstractCommand abstractCommand2 = abstractCommand;
            n3 = 0;
            welsaRaCommand3.plugin.runNow((Runnable)new CommandTask(commandSender2, stringArray6, abstractCommand2, string3));
         } else {
            // If no fallback is registered, ErrorsKt.throwError is called and the throw after it
            // ends the branch, so no task is ever scheduled for the unknown label.
            ErrorsKt.throwError();
            throw null;
         }
      }
   }

   /**
    * All state lives in the superclass, which receives the plugin host; strings25 is already
    * filled by then because the static initializer runs first.
    */
   public BungeeCommandRouter(@NotNull PluginHost pluginHost) {
      super(pluginHost);
   }

   /**
    * Fills the 119-slot table in one fixed order. Each StringDecoder.decode result is stored at
    * index n, and n++ moves to the next slot, so a call's position in this sequence is the index
    * other methods read. Inserting, removing or reordering a call shifts every later index and
    * changes the strings that load, dispatch and tabComplete use.
    */
   private static final void initStrings32() {
      String[] stringArray = new String[119];
      int n = 0;
      String string = StringDecoder.decode("", -221257746);
      String[] stringArray2 = stringArray;
      int n2 = n++;
      stringArray2[n2] = string;
      // Index 1 holds the message for the null check in loadCommandList.
      string = StringDecoder.decode("", -679557509);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Index 2 holds the message of the NullPointerException in dispatch's array conversion.
      string = StringDecoder.decode("", -1510581389);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Index 3 holds the delimiter dispatch cuts the label at.
      string = StringDecoder.decode("", -295830773);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Index 4 holds the name of the fallback command for unknown labels.
      string = StringDecoder.decode("", -416370729);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Indices 5 to 7 start here: the three command names that load() matches exactly before
      // choosing aliases.
      string = StringDecoder.decode("", 625715029);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -696516928);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 254512092);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Indices 8 to 16 start here, holding the fixed alias entries for those three commands;
      // index 17 holds the prefix given to every other command name.
      string = StringDecoder.decode("", 832562736);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 73477458);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 242973572);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 945395575);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2057769359);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1245295324);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -2003919981);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -87354254);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -814192868);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -744329582);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Index 18 begins every subcommand string built in load(); indices 19 to 28 after it are the
      // subcommand names matched there.
      string = StringDecoder.decode("", -159283997);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -787287636);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1663524649);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1133366632);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1851124414);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1595514845);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1651035221);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1370375188);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1721483052);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 394508465);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1909827705);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Indices 29 to 33 start here, holding the five suffixes those matched subcommands map to.
      string = StringDecoder.decode("", -799165915);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1332213027);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1692771667);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -518737888);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -344827596);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Indices 34 to 46 start here, holding the names, aliases and prefix used by the second
      // alias lookup in load().
      string = StringDecoder.decode("", -571324314);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -415350283);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -50809835);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1111939045);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1016499556);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2042121485);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1995561606);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1801386878);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -275565422);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 83664877);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1230856253);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 326655953);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1517999637);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Slots from index 47 upward are filled the same way, each keeping its position in the
      // sequence as its index.
      string = StringDecoder.decode("", -601355607);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1442674719);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1213116350);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1827942058);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1471940617);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -46614291);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1259031120);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1483351273);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -332546594);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2012416756);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 588997287);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1570005950);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -691928759);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -2033152473);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 825906920);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1731821595);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1393316967);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1518707331);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1623788054);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -897248837);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1726836076);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -564892541);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -277173898);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 840301480);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -180483484);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1995943447);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 425520500);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1643602729);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1741913847);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 905972172);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 215555545);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -462635564);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 806384208);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -137573926);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1900905744);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 23195948);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1828501851);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1752873406);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1544259268);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1820888317);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 411334494);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2071768115);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 753045664);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1914609669);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1031449671);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1547665650);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 940633828);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1408129243);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2056206356);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -735829471);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1622716724);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1007143490);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 583416212);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1377162928);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -735384496);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1507708751);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1327842438);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2120914300);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1314403269);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 473476013);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1390103502);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -131960091);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1819055899);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 852907556);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 524282623);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 1079723516);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1701069631);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 2048085374);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1104724953);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", 15173629);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      string = StringDecoder.decode("", -1161981999);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // Index 118, the last slot, holds the permission that tabComplete requires.
      string = StringDecoder.decode("", -1950305238);
      stringArray2 = stringArray;
      n2 = n++;
      stringArray2[n2] = string;
      // The table is assigned only after every slot is set, all within class initialization.
      strings25 = stringArray;
   }
}
