package welsara;

final class TableSettings {
   public String prefix;
   public String suffix;
}
