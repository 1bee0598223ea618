/*
 * Runnable that, when run, sends the text held in a shared Ref.ObjectRef to a CommandSender2; the
 * text is read at run time, not at construction.
 */
package welsara;
import kotlin.jvm.internal.Ref;

public final class TextDispatcher
  implements Runnable
{
  protected final CommandSender2 sink;
  protected final Ref.ObjectRef message;
  
  @Override
  public final void run()
  {
    CommandSender2 sink = this.sink;
    Preconditions.requireNonNull(sink);
    sink.sendMessage(message.element.toString());
  }
  
  public TextDispatcher(CommandSender2 sink, Ref.ObjectRef message) {
    this.sink = sink;
    this.message = message;
  }
}
