/*
 * Splits JSON from a Reader into json-simple Yytokens, one character of lookahead at a time.
 * nextToken() skips whitespace and records where the token starts. It returns punctuation, string
 * values, true, false and null, Long for integer literals and Double for other numbers, and null
 * at end of input. setInput resets the reader, lookahead and counters, so one instance can be
 * reused.
 */
package welsara;

import java.io.IOException;
import java.io.Reader;

import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;

final class Tokenizer {
   private Reader reader;
   /**
    * -2 means nothing is buffered; it stays distinct from -1, which is the reader's end of stream.
    */
   private int lookahead;
   /**
    * Characters consumed so far; end of stream is not counted.
    */
   private int read;
   /**
    * Offset where the current token began, as reported in ParseExceptions.
    */
   private int position;

   Tokenizer(Reader reader) {
      this.setInput(reader);
   }

   public void setInput(Reader reader) {
      this.reader = reader;
      this.lookahead = -2;
      this.read = 0;
      this.position = 0;
   }

   public int getPosition() {
      return this.position;
   }

   private int peek() throws IOException {
      if (this.lookahead == -2) {
         this.lookahead = this.reader.read();
      }
      return this.lookahead;
   }

   private int take() throws IOException {
      int c = this.peek();
      // Clearing the buffer makes the next peek read again.
      this.lookahead = -2;
      if (c != -1) {
         this.read++;
      }
      return c;
   }

   private static boolean isSpace(int c) {
      // Only these five characters count as whitespace; anything else, such as a non-breaking
      // space, starts a bare word and then fails.
      return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
   }

   public Yytoken nextToken() throws IOException, ParseException {
      while (isSpace(this.peek())) {
         this.take();
      }
      this.position = this.read;
      int c = this.take();
      switch (c) {
         case -1: return null;
         case '{': return new Yytoken(Yytoken.TYPE_LEFT_BRACE, null);
         case '}': return new Yytoken(Yytoken.TYPE_RIGHT_BRACE, null);
         case '[': return new Yytoken(Yytoken.TYPE_LEFT_SQUARE, null);
         case ']': return new Yytoken(Yytoken.TYPE_RIGHT_SQUARE, null);
         case ',': return new Yytoken(Yytoken.TYPE_COMMA, null);
         case ':': return new Yytoken(Yytoken.TYPE_COLON, null);
         // The opening quote is already consumed; readString reads through the closing one.
         case '"': return new Yytoken(Yytoken.TYPE_VALUE, this.readString());
      }
      StringBuilder word = new StringBuilder().append((char) c);
      // A bare word stops at whitespace, punctuation, a quote or end of input, so "12," yields
      // "12" and leaves the comma.
      while (this.peek() != -1 && !isSpace(this.peek()) && "{}[],:\"".indexOf(this.peek()) < 0) {
         word.append((char) this.take());
      }
      String text = word.toString();
      switch (text) {
         case "true": return new Yytoken(Yytoken.TYPE_VALUE, Boolean.TRUE);
         case "false": return new Yytoken(Yytoken.TYPE_VALUE, Boolean.FALSE);
         case "null": return new Yytoken(Yytoken.TYPE_VALUE, null);
      }
      // No leading zeros are allowed, so "007" matches neither pattern and fails. Digits too large
      // for a long throw NumberFormatException from Long.valueOf.
      if (text.matches("-?(0|[1-9][0-9]*)")) {
         return new Yytoken(Yytoken.TYPE_VALUE, Long.valueOf(text));
      }
      // "1.5", "-2e10" and "3E+2" become Double; "1." and ".5" fail.
      if (text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
         return new Yytoken(Yytoken.TYPE_VALUE, Double.valueOf(text));
      }
      // The error gives the token's start offset and first character, so "tru" reports 't'.
      throw new ParseException(this.position, ParseException.ERROR_UNEXPECTED_CHAR, Character.valueOf(text.charAt(0)));
   }

   private String readString() throws IOException, ParseException {
      StringBuilder out = new StringBuilder();
      for (int c = this.take(); c != '"'; c = this.take()) {
         if (c == -1) {
            // An unterminated string fails at the count of characters read.
            throw new ParseException(this.read, ParseException.ERROR_UNEXPECTED_TOKEN, null);
         }
         if (c == '\\') {
            int escaped = this.take();
            switch (escaped) {
               case 'b': out.append('\b'); break;
               case 'f': out.append('\f'); break;
               case 'n': out.append('\n'); break;
               case 'r': out.append('\r'); break;
               case 't': out.append('\t'); break;
               case 'u':
                  char[] hex = new char[4];
                  for (int i = 0; i < 4; i++) {
                     hex[i] = (char) this.take();
                  }
                  try {
                     out.append((char) Integer.parseInt(new String(hex), 16));
                  } catch (NumberFormatException e) {
                     throw new ParseException(this.read, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
                  }
                  break;
               // These three escapes stand for themselves.
               case '"': case '\\': case '/': out.append((char) escaped); break;
               // Any other escape fails, including a backslash at end of input.
               default: throw new ParseException(this.read, ParseException.ERROR_UNEXPECTED_CHAR, Character.valueOf((char) escaped));
            }
         } else {
            out.append((char) c);
         }
      }
      return out.toString();
   }
}
