/*
 * Base for output formats that emit HTML-style markup. It derives file and anchor references from
 * a node's kind, escapes text, renders resolved and unresolved links, shortens AST class names for
 * display and parses doc comments with a DocStringParserVisitor. Subclasses supply generateOutput,
 * and every escape first passes through prepareStringForOutput.
 */
package mc.docgen.format;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import mc.ast.AbstractVisitor;
import mc.docgen.IDocConfiguration;
import mc.docgen.helpers.DocStringParserVisitor;
import mc.docgen.helpers.FileHelper;
import mc.docgen.links.LinkInfo;
import mc.docgen.structure.DocLeaf;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocRoot;
import mc.docgen.structure.DocUnit;
import mc.docgen.structure.IDocAstNode;

public abstract class DocOutputFormat implements IDocOutputFormat
{
	
	public DocOutputFormat(String extension)
	{
		// For extension html, the root file is index.html.
		this(extension, "index." + extension);
	}
	
	public DocOutputFormat(String extension, String rootFilename)
	{
		this.rootFilename = rootFilename;
		this.extension = extension;
	}
	
	protected IDocConfiguration configuration = null;
	@Override
	public void setConfiguration(IDocConfiguration configuration)
	{
		this.configuration = configuration;
	}
	public IDocConfiguration getConfiguration()
	{
		return configuration;
	}


	@Override
	public String getRootFilename()
	{
		return rootFilename;
	}
	protected String rootFilename = null;
	
	protected String extension;
	@Override
	public String getExtension()
	{
		return extension;
	}
	
	@Override
	public String generateKeyFromName(String name)
	{
		// Each run of characters other than letters, digits and dots becomes one hyphen, e.g.
		// "List<String> x" gives "List-String-x".
		return name.replaceAll("[^a-zA-Z0-9\\.]+", "-");
	}
	
	@Override
	public String generateReferenceName(DocNode node)
	{
		// A root maps to the root file and a leaf to an anchor in its parent's file. With html, a
		// unit gives <path>.html and any other node gives <path>/package-summary.html.
		if (node instanceof DocRoot)
			return getRootFilename();
		if (node instanceof DocLeaf)
		{
			return node.getParent().getReference() + "#" + node.getKey();
		}
		if (node instanceof DocUnit )
		{
			return node.getPathFromQualifiedName() + "." + getExtension();
		}
		return node.getPathFromQualifiedName() + "/package-summary." + getExtension();
	}
	
		

	
	@Override
	public String prepareStringForOutput(String in)
	{
		return in;
	}
	
	@Override
	@Deprecated
	public String prepareMultiLineStringForOutput(String in, String paragraph_seperator, String line_seperator)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		boolean hascontent = false;
		// An empty line emits the paragraph separator and resets hascontent, so the line separator
		// only appears between consecutive non-empty lines.
		for (String line : in.split("(?:\\r\\n|\\r|\\n)")) {
			if (line.isEmpty())
			{
				pw.println(paragraph_seperator);
				hascontent = false;
			}
			else
			{
				if (hascontent)
					pw.println(line_seperator);
				pw.println(prepareStringForOutput(line));
				hascontent = true;
			}
		}
		
		return sw.toString();
	}
	
	@Override
	public String displayLink(LinkInfo link, String currentFile)
	{
		return displayLink(link, null, currentFile);
	}
	
	@Override
	public String displayLink(LinkInfo link, String display, String currentFile)
	{
		if (link != null && link.isValid())
		{
			String url = link.getReference();
			// Internal references become relative to the directory of currentFile; external URLs
			// stay unchanged.
			if (!link.isExtern())
				url = FileHelper.relativeFile(url, new File(currentFile).getParent());
			
			if (display == null)
				display = escape(link.getDisplayName());
			
			if (link.isExtern())
				return "<code><a href=\"" + url + "\" class=\"extern\" target=\"_blank\">" + display + "</a><span class=\"externlink\">(ext.)</span></code>";
			else
				return "<code><a href=\"" + url + "\">" + display + "</a></code>";
		}
		else
		{
			// If there is no text at all, only a marker comment is emitted.
			if (link!= null && link.getDisplayName() != null)
				display = escape(link.getDisplayName());
			if (display == null)
				return "<!-- UNKNOWN LINK -->";
			return "<code><!-- UNKNOWN LINK -->" + display + "</code>";
		}
	}
	
	@Override
	public String escape(String in)
	{
		String out = prepareStringForOutput(in);
		// The ampersand goes first so that entities made by the later replacements are not escaped
		// again.
		out = out.replaceAll("&", "&amp;");
		out = out.replaceAll("\"", "&quot;");
		out = out.replaceAll("<", "&lt;");
		out = out.replaceAll(">", "&gt;");
		return out;
	}
	@Override
	public String escapeCode(String text)
	{
		return "<code>" + escape(text) + "</code>";
	}
	
	@Override
	public String getReadableTypeName(DocNode node)
	{
		if (node instanceof IDocAstNode)
		{
			String name = ((IDocAstNode) node).getASTNode().getClass().getSimpleName();
			if (name.contains("."))
			{
				name = name.substring(name.lastIndexOf('.') + 1);
			}
			// For example, a node class ASTClassDef is shown as ClassDef.
			if (name.startsWith("AST"))
			{
				name = name.substring(3);
			}
			return name;
		}
		return "Package";
	}
	
	
	
	@Override
	public void parseComments(DocNode root)
	{
		AbstractVisitor.run(
				new DocStringParserVisitor(configuration), 
				root
				);
	}
	
	
}
