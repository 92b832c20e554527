package mc.docgen.helpers;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import mc.docgen.IDocConfiguration;
import mc.docgen.format.IDocOutputFormat;

/**
 * Turns a doc comment into formatted text. Subclasses supply paragraph and line-break markup, tag
 * handling and what to do with each first sentence.
 */
public abstract class DocStringParser {

  public DocStringParser (IDocConfiguration configuration) {
    this.configuration = configuration;
  }

  /**
   * Input that does not both start with commentStart and end with commentEnd after trimming, or
   * where the two overlap as in an empty comment, yields "" and is not parsed at all.
   */
  public String parseComment (String comment) {
    comment = comment.trim();
    if (!comment.startsWith(commentStart) || !comment.endsWith(commentEnd)
        || comment.length() < commentStart.length() + commentEnd.length()) {
      // not a proper comment, ignore
      return "";
    }

    // remove comment tags
    comment = comment.substring(commentStart.length(), comment.length() - commentEnd.length());

    // Splits on CRLF, CR or LF so mixed line endings each give one line. Every line is re-ended
    // with '\n' below, the only line end parseText acts on.
    String[] lines = comment.split("(?:\\r\\n|\\r|\\n)");

    StringBuilder normalized = new StringBuilder(comment.length());

    for (int i = 0; i < lines.length; ++i) {
      String line = lines[i].trim();
      if (i > 0 && line.startsWith("*")) {
        line = line.substring(1).trim();
      }
      normalized.append(line);
      normalized.append('\n');
    }
    
    return parseContent(normalized.toString());      
  }

  
  protected String parseContent (String content) {
    CharacterIterator ci = new StringCharacterIterator(content);
    StringBuilder sb_out = new StringBuilder(content.length());
    // parseParagraph leaves the iterator on the last char it consumed, and next() steps past it,
    // so each round starts a fresh paragraph.
    for (char c = ci.first(); c != CharacterIterator.DONE; c = ci.next()) {
      parseParagraph(ci, sb_out);
    }
    return sb_out.toString();
  }

  public String parseText (String content) {
    CharacterIterator ci = new StringCharacterIterator(content);
    StringBuilder sb_out = new StringBuilder(content.length());
    for (char c = ci.first(); c != CharacterIterator.DONE; c = ci.next()) {
      parseText(ci, sb_out);
    }
    return sb_out.toString();
  }

  protected void parseParagraph (CharacterIterator ci, StringBuilder sb_out) {
    char c = ci.current();

    // skip initial whitespaces
    while (Character.isWhitespace(c)) {
      c = ci.next();
    }

    // we might encounter a tag instead of a paragraph, terminate result in this case
    if (c == '@') {
      if (parseTag(ci, sb_out, false)) {
        return; // we are finished
      }
      // Text parsing starts on the '@', so an unprocessed tag is copied to the output as written.
    }

    beginParagraph(sb_out);

    // parse the content of the paragraph
    parseText(ci, sb_out);

    endParagraph(sb_out);
  }

  /**
   * Appends text until an emptyline is found, adds found information to brief text as well
   * 
   * @param ci
   * @param sb_out
   */
  protected void parseText (CharacterIterator ci, StringBuilder sb_out) {
    // A single '\n' becomes a space. A second '\n' with only whitespace since the first ends the
    // text. So does an '@' in that position, which is left for the caller.
    boolean escape_char = false;
    boolean emptyline = false;

    StringBuilder sb = new StringBuilder();

    boolean has_brief = false;
    // parse the content of the paragraph
    for (char c = ci.current(); c != CharacterIterator.DONE; c = ci.next()) {
      if (emptyline && c == '@') {
        // Steps back so the caller's next() lands on the '@' again and parseParagraph treats it as
        // a block tag.
        ci.previous(); // re-read the char
        break; // a tag after an empty line ends the text
      }

      if (!Character.isWhitespace(c)) {
        emptyline = false;
      }

      if (escape_char) {
        // An escaped char bypasses tag, newline and brief handling, so "\." does not end the
        // brief.
        escapeChar(c, sb);
        escape_char = false;
      } else if (c == '\\') {
        escape_char = true;
      } else {
        if (c == '{') {
          if (parseTag(ci, sb, true)) {
            // The tag output is already in sb and the iterator sits on the closing '}', which
            // next() skips.
            continue;
          }
        } else if (c == '\n') {
          if (emptyline) {
            break; // only empty lines are paragraph ends
          }

          emptyline = true;
          c = ' '; // end of line is white space
        } else if (c == '@') {
          if (parseTag(ci, sb, true)) {
            continue;
          }
        }

        sb.append(c);

        // The brief runs up to and including the first unescaped '.', e.g. "Reads a file. Then"
        // gives "Reads a file.". This fires once per call, so every paragraph reports a first
        // sentence.
        if (c == '.' && !has_brief) {
          // First dot terminates the first sentence, the brief text
          onFirstSentence(sb.toString());
          has_brief = true;
        }
      }
    }
    // Text without a dot is reported whole as the brief, even when empty.
    if (!has_brief) {
      onFirstSentence(sb.toString());
      has_brief = true;
    }
    sb_out.append(sb.toString());
  }

  /**
   * 
   * @param ci
   * @param sb_out
   * @param is_inline
   * @return true if a tag was parsed and processed, false otherwise (the iterator is then reset)
   */
  protected boolean parseTag (CharacterIterator ci, StringBuilder sb_out, boolean is_inline) {
    // On false the iterator is back where it started. Nested braces are counted, so an inline tag
    // ends only at the '}' that balances its opening '{'. A block tag ends at a line end, and the
    // iterator is left on that '\n'.
    int beg_idx = ci.getIndex();
    char c = ci.current();
    int brac_count = 0;
    if (is_inline) {
      if (c != '{') {
        return false; // probably missing a curly brace
      }
      c = ci.next();
      ++brac_count; // an opening brace counts!
    }

    if (c != '@') {
      ci.setIndex(beg_idx);
      return false; // probably missing the @ sign
    }

    // read the tag name
    StringBuilder sb_tag = new StringBuilder();
    c = ci.next(); // next char

    // The tag name is the letters and digits right after '@'. E.g. "{@link Foo}" gives name "link"
    // and rest " Foo".
    while (Character.isLetterOrDigit(c)) {
      sb_tag.append(c);
      c = ci.next();
    }

    if (sb_tag.length() <= 0) {
      // missing tagname
      ci.setIndex(beg_idx);
      return false;
    }

    String tagname = sb_tag.toString();

    // read rest of the tag, ignore escape chars!
    boolean escape_char = false;

    sb_tag = new StringBuilder(); // need to allocate new builder!
    for (c = ci.current(); c != CharacterIterator.DONE; c = ci.next()) {
      if (escape_char) {
        // ignore
        escape_char = false;
      } else if (c == '\\') {
        // The backslash and the escaped char are both kept in tag_rest. The escaped char is just
        // not counted as a brace.
        escape_char = true;
      } else if (c == '{') {
        ++brac_count;
        // still append to output
      } else if (c == '}') {
        // A '}' with no open brace is kept as plain text.
        if (brac_count > 0) {
          --brac_count;
          if (is_inline && brac_count == 0) {
            break; // end of inline tag
          }
          // still append to output
        }
      } else if ((c == '\n' || c == '\r') && !is_inline) {
        break; // end of block tag
      }

      sb_tag.append(c);
    }

    String tagrest = sb_tag.toString();

    String ret = processTag(tagname, tagrest, is_inline);

    // Rewinding lets the caller copy the tag chars into the text unchanged.
    if (ret == null) {
      // if processTag returns null, we will still add the tag to the description
      ci.setIndex(beg_idx);
      return false;
    } else {
      // if processTag returns a string it will be added to the result
      sb_out.append(ret);
      return true;
    }
  }

  /**
   * Escapes the specified character.
   * 
   * This method will be invoked whenever an backslash '\' is encountered.
   * The default implementation inserts newline characters for the special characters 'n' and '\n'
   * and the tab character for 't' and '\t'. If no special character is detected, the value is
   * directly appended to the output.
   * 
   * @param c The character to escape
   * @param sb
   */
  protected void escapeChar (char c, StringBuilder sb) {
    switch (c) {
      case 'n':
      case '\n': {
        insertLineBreak(sb);
        break;
      }
      case 't':
      case '\t': {
        sb.append('\t');
        break;
      }
      default:
        sb.append(c);
        break;
    }
  }

  protected abstract void onFirstSentence (String sentence);

  protected abstract String processTag (String tag_name, String tag_rest, boolean inline);

  public abstract void beginParagraph (StringBuilder sb_out);

  public abstract void endParagraph (StringBuilder sb_out);

  public abstract void insertLineBreak (StringBuilder sb_out);

  /**
       * @return the IDocConfiguration
       */
  public IDocConfiguration getConfiguration () {
    return configuration;
  }

  /**
       * @return the IDocOutputFormat
       */
  public IDocOutputFormat getFormat () {
    return configuration.getFormat();
  }

  protected String commentStart = "/**";
  protected String commentEnd   = "*/";

  protected IDocConfiguration configuration;
}
