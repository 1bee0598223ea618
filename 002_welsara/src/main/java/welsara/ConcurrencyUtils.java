/*
 * Static helpers that build single-worker executors, turn a transaction isolation setting into its
 * level id, trim strings, sleep without losing the interrupt flag, and create instances of a class
 * named at run time. Both executor factories share the same pool setup: the first takes the
 * caller's queue, the second builds a bounded one.
 */
package welsara;
import com.zaxxer.hikari.util.IsolationLevel;
import com.zaxxer.hikari.util.UtilityElf;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ConcurrencyUtils {
   /**
    * Builds a pool of at most one worker that ends after five idle seconds. A null factory is
    * replaced by HikariCP's default factory using the given name.
    */
   public static ThreadPoolExecutor createExecutor(BlockingQueue queue, String name, ThreadFactory factory, RejectedExecutionHandler handler) {
      if (factory == null) {
         factory = new UtilityElf.DefaultThreadFactory(name);
      }

      ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, queue, (ThreadFactory) factory, handler);
      // Lets even the single core thread time out, so an idle pool holds no thread.
      executor.allowCoreThreadTimeOut(true);
      return executor;
   }

   /**
    * Accepts an enum name in any case or a numeric id, and null yields -1. A name is upper-cased
    * with the English locale so the lookup ignores the default locale. Input such as "2" fails the
    * name lookup, parses to 2, and is returned only if some level has id 2.
    */
   public static int parseIsolationLevel(String value) {
      if (value != null) {
         try {
            return IsolationLevel.valueOf(value.toUpperCase(Locale.ENGLISH)).getLevelId();
         } catch (IllegalArgumentException e) {
            try {
               int parsed = Integer.parseInt(value);
               IsolationLevel[] levels = IsolationLevel.values();
               int count = levels.length;

               for (int index = 0; index < count; index++) {
                  IsolationLevel level = levels[index];
                  if (level.getLevelId() == parsed) {
                     return level.getLevelId();
                  }
               }

               // A number that parses but matches no level gets the same message, with no cause
               // attached.
               throw new IllegalArgumentException("Invalid transaction isolation value: " + value);
            } catch (NumberFormatException e1) {
               throw new IllegalArgumentException("Invalid transaction isolation value: " + value, e1);
            }
         }
      } else {
         return -1;
      }
   }

   public static String trimToNull(String value) {
      // Empty or whitespace-only input becomes null, and anything else is trimmed; for example, "
      // a " gives "a".
      return value == null ? null : (value.trim().isEmpty() ? null : value.trim());
   }

   private ConcurrencyUtils() {
   }

   public static void sleepQuietly(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // Catching the interrupt clears the thread's flag, so it is set again for callers to see.
         Thread.currentThread().interrupt();
      }
   }

   public static ThreadPoolExecutor createBoundedExecutor(int capacity, String name, ThreadFactory factory, RejectedExecutionHandler handler) {
      if (factory == null) {
         factory = new UtilityElf.DefaultThreadFactory(name);
      }

      // capacity bounds the queue. Once it is full and the worker is busy, further tasks go to
      // handler.
      LinkedBlockingQueue queue = new LinkedBlockingQueue(capacity);
      ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, queue, (ThreadFactory) factory, handler);
      executor.allowCoreThreadTimeOut(true);
      return executor;
   }

   /**
    * A null name returns null. With no args, the declared no-arg constructor is used. Otherwise
    * the public constructor must have parameter types exactly equal to the args' runtime classes,
    * so one declared with an interface or primitive type does not match. Any failure, including a
    * failed cast, is rethrown wrapped in RuntimeException.
    */
   public static Object instantiate(String className, Class type, Object[] args) {
      if (className == null) {
         return null;
      } else {
         try {
            Class loaded = ConcurrencyUtils.class.getClassLoader().loadClass(className);
            if (args.length == 0) {
               Object instance = loaded.getDeclaredConstructor().newInstance();
               return type.cast(instance);
            } else {
               Class[] argTypes = new Class[args.length];

               for (int index = 0; index < args.length; index++) {
                  argTypes[index] = args[index].getClass();
               }

               Object instance = loaded.getConstructor(argTypes).newInstance(args);
               return type.cast(instance);
            }
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }
   }
}
