/*
 * Swaps a template name for a fixed substitute whatever the node's type; a null node or an unknown
 * name gives null.
 */
package mc.docgen.template;

import java.util.HashMap;

import mc.ast.ASTNode;

public class OverwriteTemplateRouter implements ITemplateRouter {
	
	protected HashMap<String, String> map = new HashMap<String, String>();
	
	public void add(String tmpl, String dest) {
		map.put(tmpl, dest);
	}

	@Override
	public String routeTemplate(String orig, ASTNode node) {
		if (node == null) return null;
		return map.get(orig);
	}

}
