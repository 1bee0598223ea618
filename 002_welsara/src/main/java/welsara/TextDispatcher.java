package welsara;

public final class TextDispatcher
  implements Runnable
{
  protected final CommandSender2 sink;
  protected final TextHolder message;
  
  @Override
  public final void run()
  {
    CommandSender2 sink = this.sink;
    Preconditions.requireNonNull(sink);
    sink.sendMessage(message.text.toString());
  }
  
  public TextDispatcher(CommandSender2 sink, TextHolder message) {
    this.sink = sink;
    this.message = message;
  }
}
