/*
 * Maps a template name and node to a replacement name, or returns null.
 */
package mc.docgen.template;

import mc.ast.ASTNode;

public interface ITemplateRouter {

	public String routeTemplate(String template, ASTNode node);
	
}
