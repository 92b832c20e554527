/*
 * Fills each documentation node's text and brief by running the inner Parser over one of two
 * sources: the comments attached to the node's syntax tree node (units and leaves), or a separate
 * documentation file found on the model path (the root and packages). The visitor and its Parser
 * share currentNode, which each parse method sets first so that tag processing and brief capture
 * act on that node. Tags go to the processors the configuration registers under the lowercased tag
 * name. Each node is parsed at most once, guarded by its parsed flag.
 */
package mc.docgen.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Map;

import mc.MCG;
import mc.ast.ASTNode;
import mc.ast.Comment;
import mc.ast.ConcreteVisitor;
import mc.docgen.IDocConfiguration;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.structure.DocLeaf;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocPackage;
import mc.docgen.structure.DocRoot;
import mc.docgen.structure.DocUnit;
import mc.docgen.structure.IDocAstNode;
import mc.docgen.tags.ITagProcessor;

/**
 * Parses the contents of the comments for all doc nodes
 */
public class DocStringParserVisitor extends ConcreteVisitor {

  protected class Parser extends DocStringParser {

    public Parser () {
      // Reads the outer configuration field, so the visitor constructor must assign it before
      // creating the Parser.
      super(DocStringParserVisitor.this.getConfiguration());
    }

    protected void parseASTNode (IDocAstNode n) {
      currentNode = (DocNode)n;
      if (currentNode.isCommentParsed()) {
        return;
      }

      ASTNode node = n.getASTCommentNode();
      StringBuilder outp = new StringBuilder();

      if (node != null) {
        // Pre-comments are parsed in order and concatenated; since onFirstSentence keeps only the
        // first brief, the brief comes from the earliest sentence across them.
        for (Comment c : node.get_PreComments()) {
          outp.append(parseComment(c.getText()));
        }
        currentNode.setText(outp.toString());
      }

      // Marked as parsed even without a comment node, in which case the text stays unset.
      currentNode.markAsParsed();
    }

    protected void parseFile (DocNode n, String file) {
      currentNode = n;
      if (currentNode.isCommentParsed()) {
        return;
      }

      try {
        // A missing file makes this throw FileNotFoundException, caught below, so the text stays
        // unset while the node is still marked parsed.
        Reader r = FileHelper.getReaderForMPFile(configuration.getModelInfrastructureProvider(), file, configuration.getFormat().getExtension());
        if (r != null) {
          BufferedReader br = new BufferedReader(r);

          StringBuilder contents = new StringBuilder();

          // Lines are rejoined with '\n' so the paragraph parser sees one line-ending style; file
          // contents carry no comment markers, hence parseContent instead of parseComment.
          for (String line = br.readLine(); line != null; line = br.readLine()) {
            contents.append(line);
            contents.append('\n');
          }
          br.close();

          String outp = parseContent(contents.toString());

          currentNode.setText(outp);
        }

      } catch (IOException e) {}

      currentNode.markAsParsed();
    }

    @Override
    protected String processTag (String tag_name, String tag_rest, boolean inline) {

      // Lookup uses the lowercased name, so "@See" and "@see" reach the same processors.
      Collection<ITagProcessor> procs = processors.get(tag_name.toLowerCase());
      StringBuilder sb = new StringBuilder();
      if (procs != null) {
        for (ITagProcessor p : procs) {
          String ret = p.processTag(tag_name, tag_rest.trim(), currentNode, this, inline);
          if (ret != null) {
            sb.append(ret);
            sb.append("\n");
          }
        }
        // A known tag whose processors all return null yields "", which still counts as handled
        // and drops the tag from the text; each non-null result is followed by a newline.
        return sb.toString();
      } else {
        MCG.addError("0xA0918 Unknown Tag '"+tag_name+"' in node '"+currentNode.getQualifiedName()+"'!");
        // Null makes the base parser rewind to the tag start and copy the tag into the text as
        // written.
        return null;
      }
    }

    @Override
    public void beginParagraph (StringBuilder sb_out) {
      sb_out.append(par_start);
    }

    @Override
    public void endParagraph (StringBuilder sb_out) {
      sb_out.append(par_end);
    }

    @Override
    public void insertLineBreak (StringBuilder sb_out) {
      sb_out.append(newline);
    }

    @Override
    protected void onFirstSentence (String brief) {
      if (!currentNode.hasBrief()) {
        currentNode.setBrief(brief);
      }
    }

    protected String par_start = "<p>";
    protected String par_end   = "</p>";
    protected String newline   = "<br/>";
  }

  protected DocNode                              currentNode = null;

  protected final IDocConfiguration              configuration;
  protected final IDocOutputFormat               format;
  protected final Map<String, Collection<ITagProcessor>> processors;
  protected final Parser                         parser;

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
    return format;
  }

  public DocStringParserVisitor (IDocConfiguration configuration) {
    this.configuration = configuration;
    this.processors = configuration.getTagProcessors();
    this.format = configuration.getFormat();
    this.parser = new Parser();
  }

  public void visit (DocRoot r) {
    parser.parseFile(r, "documentation_main");
  }

  public void visit (DocPackage p) {
    // E.g. package "a.b" looks up "a.b.package", with the format's extension appended by the file
    // lookup.
    String packageFile = p.getQualifiedName() +".package";
    parser.parseFile(p, packageFile);
  }

  public void visit (DocUnit unit) {
    parser.parseASTNode(unit);

  }

  public void visit (DocLeaf leaf) {
    parser.parseASTNode(leaf);
  }
}
