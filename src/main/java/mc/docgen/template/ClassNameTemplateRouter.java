/*
 * Maps a template name plus the runtime class of a node to a replacement template, returning null
 * when nothing matches so that the next router can try.
 */
package mc.docgen.template;

import java.util.HashMap;

import mc.ast.ASTNode;
import mc.docgen.structure.IDocAstNode;

public class ClassNameTemplateRouter implements ITemplateRouter {
	
	/**
	 * The outer key is the original template name, the inner key a fully qualified class name, and
	 * the value the replacement template.
	 */
	protected HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String,String>>();
	
	public void add(String tmpl, Class<?> clazz, String dest) {
		add(tmpl, clazz.getName(), dest);
	}
	
	public void add(String tmpl, ASTNode node, String dest) {
		add(tmpl, getClassName(node), dest);
	}
	
	public void add(String tmpl, String classname, String dest) {
		HashMap<String, String> innerMap = map.get(tmpl);
		if (innerMap == null) {
			innerMap = new HashMap<String, String>();
			map.put(tmpl, innerMap);
		}
		innerMap.put(classname, dest);
	}

	@Override
	public String routeTemplate(String orig, ASTNode node) {
		if (node == null) return null;
		HashMap<String, String> innerMap = map.get(orig);
		if (innerMap == null) return null;
		return innerMap.get(getClassName(node));
	}

	/**
	 * An IDocAstNode is keyed by the class of the node it wraps; a wrapper with no wrapped node,
	 * or any other node, uses its own class, and null gives "null".
	 */
	protected String getClassName(ASTNode node) {
		if (node instanceof IDocAstNode) {
			ASTNode ast = ((IDocAstNode) node).getASTNode();
			if (ast != null) {
				return ast.getClass().getName();
			}
		}
		return (node != null ? node.getClass().getName() : "null");
	}
}
