package mc.docgen.links;

import interfaces2.ISTEntry;

import java.util.Iterator;
import java.util.List;

import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocStructure;

public class InternLinkResolver implements ILinkResolver {
	
	/**
	 * The main structure
	 */
	protected DocStructure structure;
	
	public DocStructure getStructure() {
		return structure;
	}
	
	public void setStructure(DocStructure s) {
		structure = s;
	}

	/* (non-Javadoc)
	 * @see mc.docgen.links.ILinkResolver#resolveLink(java.lang.String, java.lang.Object, mc.docgen.structure.DocNode)
	 */
	@Override
	public LinkInfo resolveLink(String type, Object o, DocNode node) {
		// The scope is the node itself if it is a container, else its parent. Without a node or a
		// parent the structure root is used, and without that nothing resolves.
		DocContainer cont = null;
		if (node instanceof DocContainer)
			cont = (DocContainer) node;
		else if (node != null)
			cont = node.getParent();
		if (cont == null) {
			if (structure == null)
				return null;
			cont = structure.getRoot();
		}
		if (cont == null)
			return null;
		DocNode n;
		if (o instanceof String)
			n = resolveToNode((String) o, cont);
		else if (o instanceof ISTEntry)
			n = resolveToNode(((ISTEntry) o).getName(), cont);
		else if (o instanceof DocNode)
			n = (DocNode) o;
		else
			n = null;
		// The display name is relative to the scope. For example, dest path [a, b, C] seen from
		// scope path [a, b] gives "C".
		if (n != null) {
			String name = getRelativeDisplayName(n, cont);
			return new LinkInfo(n.getReference(), name, false);
		}
		return null;
	}
	
	/**
	 * Resolves a qualified name to a node.
	 * 
	 * @param qualifiedName The name to resolve
	 * @param scope The actual scope
	 * @return The found node or null
	 */
	protected DocNode resolveToNode(String qualifiedName, DocContainer scope) {
		if (qualifiedName == null || qualifiedName.isEmpty() || scope == null)
			return null;
		DocNode res = null;
		DocNode last = null;
		// The search moves outward. Each parent is tried after its child and skips that already
		// searched child, so nearer matches win over outer ones.
		while (scope != null) {
			res = resolveToNode(qualifiedName, scope, last);
			if (res != null)
				break;
			last = scope;
			scope = scope.getParent();
		}
		return res;
	}
	
	/**
	 * Resolve the qualified name to a node with a predetermined root package/class.
	 * 
	 * This function is recursive. A version with restricted parameters is {@link #resolveToNode(String, DocContainer)}.
	 * 
	 * @param qualifiedName The name to resolve
	 * @param root The container to search in
	 * @param ignore A node to ignore during the search or null
	 * @return The found node or null
	 */
	protected DocNode resolveToNode(String qualifiedName, DocContainer root, DocNode ignore) {
		// Suffixes only match at a dot, so "C" matches "a.b.C" but not "a.bC".
		if (qualifiedName.equals(root.getQualifiedName()) || root.getQualifiedName().endsWith("." + qualifiedName))
			return root;
		for (DocNode child : root.getChildren()) {
			if (child == ignore)
				continue;
			if (qualifiedName.equals(child.getQualifiedName()) || child.getQualifiedName().endsWith("." + qualifiedName)) {
				return child;
			}
			// Direct children are checked for a name match before recursion. Recursion only enters
			// containers whose qualified name prefixes the searched name, and it passes no ignore
			// node.
			if (child instanceof DocContainer && qualifiedName.startsWith(child.getQualifiedName()+".")) {
				DocNode ret = resolveToNode(qualifiedName, (DocContainer) child, null);
				if (ret != null) {
					return ret;
				}
			}
		}
		return null;
	}
		
	
	/**
	 * Returns the relative name from source to dest.
	 * 
	 * @param dest The destination
	 * @param scope The source
	 * @return The name to refer to dest from source
	 */
	protected String getRelativeDisplayName(DocNode dest, DocNode scope) {
		if (dest != null) {
			List<DocNode> path1 = dest.getPathList();
			Iterator<DocNode> path2 = scope.getPathList().iterator();
			StringBuilder s = new StringBuilder();
			boolean empty = true;
			for (DocNode c : path1) {
				// Leading nodes shared with the scope path are skipped. The remaining nodes are
				// joined by dots.
				if (empty && path2.hasNext()) {
					DocNode c2 = path2.next();
					if (c == c2)
						continue;
				}
				if (!empty)
					s.append('.');
				s.append(c.getName());
				empty = false;
			}
			// If dest lies on the scope path itself, nothing remains and dest's own name is used.
			if (empty)
				s.append(dest.getName());
			return s.toString();
		}
		else
			return null;
	}

}
