/*
 * Static helpers over arrays and lists: wrapping an array as a collection, copying an array into a
 * new ArrayList, shrinking small lists to the Kotlin standard empty or single-element lists, and
 * taking a list's last index. Each method that takes a receiver checks it against an entry of the
 * shared messages table before using it. The static initializer fills that table once, before any
 * of these methods can run.
 */
package welsara;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class CollectionUtilsKt
  extends CollectionUtils
{
  /**
   * Message texts read by index in the methods below; only slots 0, 2, 3, 6, 9 and 27 are used
   * here.
   */
  private static String[] messages;
  
  static
  {
    initMessages();
  }
  
  public static final Collection asCollection(@NotNull Object[] $receiver)
  {
    Preconditions.checkNotNull($receiver, messages[0]);return new ArrayWrapperList($receiver, false);
  }
  
  public static final List asList(@NotNull Object[] $receiver)
  {
    // An empty array returns a new empty ArrayList without building a wrapper; otherwise a new
    // ArrayList is filled from an ArrayWrapperList over the array, built with true as its second
    // flag, unlike asCollection.
    Preconditions.checkNotNull($receiver, messages[2]);return $receiver.length == 0 ? 
      new ArrayList() : (List)new ArrayList(new ArrayWrapperList($receiver, true));
  }
  
  public static final int lastIndex(@NotNull List $receiver)
  {
    // An empty list gives -1, so a loop running from 0 up to and including this bound does no
    // passes.
    Preconditions.checkNotNull($receiver, messages[6]);return $receiver.size() - 1;
  }
  
  public static final void throwArithmeticError()
  {
    throw new ArithmeticException(messages[27]);
  }
  
  /**
   * Returns the shared EmptyList.INSTANCE rather than a new list, so every call gives the same
   * object.
   */
  public static final List initStrings()
  {
    return (List)EmptyList.INSTANCE;
  }
  
  /**
   * Example: a list of size 0 gives CollectionsKt.emptyList(), size 1 gives listOf(its first
   * element), and size 2 or more returns the receiver itself, so only that last case hands back
   * the caller's own list.
   */
  public static final List optimizeList(@NotNull List $receiver) {
    Preconditions.checkNotNull($receiver, messages[9]);
    List localList;
    switch ($receiver.size()) {
    case 0: 
      localList = CollectionsKt.emptyList();
      break;
    case 1: 
      localList = CollectionsKt.listOf($receiver.get(0));
      break;
    default: 
      localList = $receiver;
    }
    
    return localList;
  }
  
  public static final ArrayList toArrayList(@NotNull Object[] $receiver)
  {
    // Same branching as asList, but typed as ArrayList for callers that need that class.
    Preconditions.checkNotNull($receiver, messages[3]);return $receiver.length == 0 ? 
      new ArrayList() : new ArrayList(new ArrayWrapperList($receiver, true));
  }
  
  /**
   * Builds the 29-entry table, one StringDecoder.decode call per slot in index order; it must run
   * before any method that reads messages.
   */
  private static final void initMessages()
  {
    messages = new String[] { StringDecoder.decode("", 2057959413), StringDecoder.decode("", -138430975), StringDecoder.decode("", -616365834), StringDecoder.decode("", -869383689), StringDecoder.decode("", 1622561821), StringDecoder.decode("", -1221774409), StringDecoder.decode("", 1455873387), StringDecoder.decode("", 1700718336), StringDecoder.decode("", -477798637), StringDecoder.decode("", -536684982), StringDecoder.decode("", 398101096), StringDecoder.decode("", -739002405), StringDecoder.decode("", 678285257), StringDecoder.decode("", 962397187), StringDecoder.decode("", -782268971), StringDecoder.decode("", -1533987876), StringDecoder.decode("", 1494557502), StringDecoder.decode("", 43253584), StringDecoder.decode("", 633413863), StringDecoder.decode("", -988559879), StringDecoder.decode("", 515337582), StringDecoder.decode("", 1854827744), StringDecoder.decode("", -763857119), StringDecoder.decode("", 350265616), StringDecoder.decode("", 996001716), StringDecoder.decode("", 1016295364), StringDecoder.decode("", 2103715697), StringDecoder.decode("", -1117933113), StringDecoder.decode("", -769547984) };
  }
}
