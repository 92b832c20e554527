/*
 * Contract for a documentation output format. It receives the configuration, names files, keys and
 * references for nodes, and writes the output for a merged DocStructure. It also prepares and
 * escapes text, renders links relative to the current file, names node types for display and
 * parses doc comments in a node tree.
 */
package mc.docgen.format;

import mc.docgen.IDocConfiguration;
import mc.docgen.links.LinkInfo;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocStructure;

public interface IDocOutputFormat
{
	public void setConfiguration(IDocConfiguration configuration);

	public String getRootFilename();

	public String getExtension();

	public String generateKeyFromName(String name);

	public String generateReferenceName(DocNode node);

	public void generateOutput(DocStructure struct);

	public String prepareStringForOutput(String in);

	public String prepareMultiLineStringForOutput(String in, String paragraph_seperator, String line_seperator);

	public String displayLink(LinkInfo link, String currentFile);

	public String displayLink(LinkInfo link, String display,
			String currentFile);

	public String escape(String in);

	public String escapeCode(String text);

	public String getReadableTypeName(DocNode node);

	public void parseComments(DocNode root);
}
