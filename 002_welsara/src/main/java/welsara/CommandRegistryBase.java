/*
 * Keeps the plugin's commands and routes calls to them by name. load asks the configuration to
 * instantiate TabCommand subclasses, passing the plugin host to each constructor, then indexes
 * each result by getName in a map. dispatch looks a label up in that map and runs the match. Until
 * load has run, getCommands returns null and registerAll throws.
 */
package welsara;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

abstract class CommandRegistryBase extends AbstractDatabase {

   private Collection commands;
   /**
    * Keys are exact command names; a later command with the same name replaces the earlier one.
    */
   private final Map commandMap = new HashMap();
   
   private static String[] strings;


   static {
      initStrings();
   }


   /**
    * Returns null when no command has this exact name; find and lookup give the same answer.
    */
   public @Nullable TabCommand getCommand(String name) {
      return (TabCommand)this.commandMap.get(name);
   }

   public @Nullable TabCommand find(String name) {
      return this.getCommand(name);
   }

   public @Nullable TabCommand lookup(String name) {
      return this.getCommand(name);
   }

   private final void put(String key, TabCommand value) {
      this.commandMap.put(key, value);
   }

   public void load() {
      this.commands = this.loadCommandList();
      this.registerAll();
   }

   public void executeCommand(TabCommand command, CommandSender2 sender, String[] args) {
      command.execute2(sender, args);
   }

   public void dispatch(CommandSender2 sender, String label, String[] args) {
	   
      TabCommand command = this.getCommand(label);
      // Unknown labels are ignored: nothing runs and no error is raised.
      if(command == null) return;
      this.executeCommand(command, sender, args);
   }

   /**
    * Ignores the command and arguments, logs a warning that includes the label, and always offers
    * no completions.
    */
   public List tabComplete(@Nullable TabCommand command, String label, CommandSender2 sender, String[] args) {
      this.plugin.getLogger().warning(strings[1] + label);
      return Collections.emptyList();
   }

   public Collection getCommands() {
      return this.commands;
   }

   public Collection getEntries() { return this.getCommands(); }

   private final void register(TabCommand command) {
      this.put(command.getName(), command);
   }

   void registerAll() {
      Collection commands = this.commands;
      // Guards against calling registerAll before the command list has been loaded.
      if(commands == null) {
         throw new IllegalStateException();
      } else {   	  
         Iterator iterator = commands.iterator();

         while(iterator.hasNext()) {
            TabCommand command = (TabCommand)iterator.next();
            this.register(command);
         }

      }
   }

   public Collection loadCommandList() {
      Class[] constructorTypes = new Class[]{PluginHost.class};
      Object[] constructorArgs = new Object[]{this.plugin};
      return this.plugin.getConfiguration().instantiateSubclassesOf(TabCommand.class, constructorTypes, constructorArgs);
   }


   public CommandRegistryBase(PluginHost host) {
        super(host);
    }


   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1360485894),
            StringCipher.decrypt("", 2078543080)};
   }
}
