/*
 * Turns an expected element count into an initial hash table capacity, large enough that the count
 * stays under a 0.75 load factor.
 */
package welsara;

class HashCapacity
  extends EncodedStrings
{
  private static String[] messages;
  private static final int MAX_ARRAY_CAPACITY = 1073741824;
  
  public static final int growCapacity(int $receiver)
  {
    // Example: 2 gives 3, 12 gives (int)(12 / 0.75 + 1) = 17, negative counts come back unchanged,
    // and counts of 2^30 or more give Integer.MAX_VALUE.
    return $receiver < 0 ? $receiver : $receiver < 3 ? $receiver + 1 : $receiver < 1073741824 ? (int)($receiver / 0.75F + 1.0F) : Integer.MAX_VALUE;
  }


  static
  {
    initMessages();
  }
  

  private static final void initMessages()
  {
    messages = new String[] { StringDecoder.decode("", 973465757), StringDecoder.decode("", -1529294931), StringDecoder.decode("", -1966644476), StringDecoder.decode("", -209454483), StringDecoder.decode("", 145530808), StringDecoder.decode("", -1717924190), StringDecoder.decode("", -1574423461), StringDecoder.decode("", 1356867902), StringDecoder.decode("", 519232794), StringDecoder.decode("", 1550120025), StringDecoder.decode("", 966318630), StringDecoder.decode("", 1539440164), StringDecoder.decode("", -1568596785) };
  }
}
