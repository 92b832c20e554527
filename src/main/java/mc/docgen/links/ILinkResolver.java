package mc.docgen.links;

import mc.docgen.structure.DocNode;

/**
 * The shown implementations ignore type and return null for reference objects they do not handle.
 */
public interface ILinkResolver {
	
	/**
	 * Resolves a reference to its link.
	 * If no link can be resolved, null is returned
	 * 
	 * @param type The type of reference
	 * @param o The reference
	 * @param node The node where the reference was found
	 * @return The link or null
	 */
	public LinkInfo resolveLink(String type, Object o, DocNode node);
}
