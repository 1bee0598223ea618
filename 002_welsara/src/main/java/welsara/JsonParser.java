/*
 * Parses JSON text from a String or a Reader into nested maps and lists, reading tokens from a
 * Tokenizer and driving a state machine in parse(Reader, ContainerFactory). Containers come from
 * an optional ContainerFactory, with JSONObject and JSONArray used when it is absent or returns
 * null. The state and currentToken fields live on the instance and are cleared by setInput through
 * reset, so an instance handles one input at a time.
 */
package welsara;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class JsonParser
{
  /**
   * State numbers used by the parse switch: 0 start, 1 a complete top-level value, 2 inside an
   * object, 3 inside an array, 4 after an object key, and -1 error.
   */
  protected static final int STATE_VALUE;
  
  static
  {
    STATE_ERROR = -1;
    STATE_END = 6;
    STATE_SEPARATOR = 5;
    STATE_KEY_VALUE = 4;
    STATE_ARRAY = 3;
    STATE_OBJECT_KEY = 2;
    STATE_START = 1;
    STATE_VALUE = 0;
  }
  
  protected static final int STATE_START;
  protected static final int STATE_OBJECT_KEY;
  protected static final int STATE_ARRAY;
  protected static final int STATE_KEY_VALUE;
  protected static final int STATE_SEPARATOR;
  protected static final int STATE_END;
  protected static final int STATE_ERROR;
  private LinkedList stack;
  /**
   * Created with no reader; setInput gives it one at the start of each parse.
   */
  private Tokenizer tokenizer = new Tokenizer((Reader)null);
  
  private Yytoken currentToken = null;
  
  private int state = 0;
  
  public JsonParser() {}
  
  /**
   * Both a null factory and a factory that returns null fall back to a JSONArray.
   */
  private final List createList(ContainerFactory metadataSource)
  {
    if (metadataSource == null) return new JSONArray();
    List entries = metadataSource.creatArrayContainer();
    return entries == null ? new JSONArray() : entries;
  }
  
  private final Map createMap(ContainerFactory metadataSource)
  {
    if (metadataSource == null) return new JSONObject();
    Map object = metadataSource.createObjectContainer();
    return object == null ? new JSONObject() : object;
  }
  
  public Object parse(String json)
  {
    return parse(json, (ContainerFactory)null);
  }
  
  public Object parse(Reader in)
    throws IOException, ParseException
  {
    return parse(in, (ContainerFactory)null);
  }
  
  /**
   * An IOException is wrapped as a ParseException with position -1, and sneakyThrow then rethrows
   * it even though this overload declares no checked exceptions.
   */
  public Object parse(String json, ContainerFactory metaData)
  {
    try {
      StringReader in = new StringReader(json);
      try {
        return parse(in, metaData);
      } catch (IOException ie) {
        throw new ParseException(-1, 2, ie);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  

  // Yytoken-driven state machine: stack holds the states, valueStack the values and containers being built.
  public Object parse(Reader in, ContainerFactory metaData)
    throws IOException, ParseException
  {
    // setInput calls reset, so each parse begins in state 0 with no token.
    setInput(in);
    LinkedList stack = new LinkedList();
    LinkedList valueStack = new LinkedList();
    do
    {
      try {
        // Token types follow json-simple's Yytoken: 0 value, 1 and 2 open and close brace, 3 and 4
        // open and close bracket, 5 comma, 6 colon, -1 end of input.
        readToken();
      }
      catch (IOException e) {
        throw e;
      }
      
      switch (state) {
      case -1: 
        throw new ParseException(getErrorPosition(), 1, currentToken);
      case 0: 
        switch (currentToken.type) {
        // A bare top-level value moves straight to state 1, where only end of input is accepted
        // next.
        case 0: 
          state = 1;
          stack.addFirst(new Integer(state));
          valueStack.addFirst(currentToken.value);
          break;
        case 1: 
          state = 2;
          stack.addFirst(new Integer(state));
          
          valueStack.addFirst(createMap(metaData));
          break;
        case 3: 
          state = 3;
          stack.addFirst(new Integer(state));
          
          valueStack.addFirst(createList(metaData));
          break;
        default: 
          state = -1;
        }
        
        break;
      case 1: 
        // Example: input 42 yields a value token and then an end token, so 42 is returned here.
        if (currentToken.type == -1) {
          return valueStack.removeFirst();
        }
        throw new ParseException(getErrorPosition(), 1, currentToken);
      case 2: 
        switch (currentToken.type) {
        case 0: 
          if ((currentToken.value instanceof String)) {
            valueStack.addFirst((String)currentToken.value);
            state = 4;
            stack.addFirst(new Integer(state));
          }
          else {
            state = -1;
          }
          break;
        // Closing brace: if a parent container is still below, pop this object and resume the
        // parent's state; otherwise the object is the top-level value and state 1 waits for end of
        // input.
        case 2: 
          if (valueStack.size() > 1) {
            stack.removeFirst();
            valueStack.removeFirst();
            state = peekState(stack);
          } else {
            state = 1;
          }
          break;
        case 5: 
          break;
        default: 
          state = -1;
        }
        
        break;
      case 3: 
        switch (currentToken.type) {
        case 0: 
          ((List)valueStack.getFirst()).add(currentToken.value);
          break;
        case 1: 
        {
          List parent = (List)valueStack.getFirst();
          Map val = createMap(metaData);
          parent.add(val);
          state = 2;
          stack.addFirst(new Integer(state));
          valueStack.addFirst(val);
          break;
        }
        case 3: 
        {
          List parent = (List)valueStack.getFirst();
          List val = createList(metaData);
          parent.add(val);
          state = 3;
          stack.addFirst(new Integer(state));
          valueStack.addFirst(val);
          break;
        }
        case 4: 
          if (valueStack.size() > 1) {
            stack.removeFirst();
            valueStack.removeFirst();
            state = peekState(stack);
          } else {
            state = 1;
          }
          break;
        case 5: 
          break;
        default: 
          state = -1;
        }
        
        break;
      // In state 4, valueStack holds the key above its parent map; a value ends the pair by
      // popping the key, storing the value in the map, and returning to the map's state 2 through
      // peekState.
      case 4: 
        switch (currentToken.type) {
        case 0: 
        {
          stack.removeFirst();
          String key = (String)valueStack.removeFirst();
          Map parent = (Map)valueStack.getFirst();
          parent.put(key, currentToken.value);
          state = peekState(stack);
          break;
        }
        case 1: 
        {
          stack.removeFirst();
          String key = (String)valueStack.removeFirst();
          Map parent = (Map)valueStack.getFirst();
          Map val = createMap(metaData);
          parent.put(key, val);
          state = 2;
          stack.addFirst(new Integer(state));
          valueStack.addFirst(val);
          break;
        }
        case 3: 
        {
          stack.removeFirst();
          String key = (String)valueStack.removeFirst();
          Map parent = (Map)valueStack.getFirst();
          List val = createList(metaData);
          parent.put(key, val);
          state = 3;
          stack.addFirst(new Integer(state));
          valueStack.addFirst(val);
          break;
        }
        // The colon between a key and its value leaves the state at 4.
        case 6: 
          break;
        default: 
          state = -1;
        }
        
        break;
      default: 
        break;
      }
      
      // Example: input { moves to state 2, the end token then hits the default branch, and the
      // error is thrown here.
      if (state == -1) {
        throw new ParseException(getErrorPosition(), 1, currentToken);
      }
    } while (currentToken.type != -1);
    throw new ParseException(getErrorPosition(), 1, currentToken);
  }
  

  /**
   * Returns -1 for an empty stack, which the loop then treats as the error state.
   */
  private final int peekState(LinkedList stack)
  {
    if (stack.size() == 0)
      return -1;
    return ((Integer)stack.getFirst()).intValue();
  }
  

  /**
   * Returns the parser to state 0 and drops the last token; setInput calls this for each new
   * input.
   */
  public void reset()
  {
    currentToken = null;
    state = 0;
    stack = null;
  }
  

  /**
   * The position comes from the tokenizer, so it shows how far the current input has been read.
   */
  public int getErrorPosition()
  {
    return tokenizer.getPosition();
  }
  
  public void setInput(Reader in)
  {
    tokenizer.setInput(in);
    reset();
  }
  
  private final void readToken() throws IOException, ParseException {
    currentToken = tokenizer.nextToken();
    // A null token becomes an end token of type -1, which ends the loop and lets state 1 return
    // its value.
    if (currentToken == null) {
      currentToken = new Yytoken(-1, null);
    }
  }
  
  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
