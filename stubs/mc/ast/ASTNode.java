// Stand-in for the host framework's ASTNode: a node of a parsed model, with annotations, the
// comments written before it and the model it belongs to.
package mc.ast;

import java.util.Collection;
import java.util.List;

import mc.DSLRoot;

public interface ASTNode {
	public void add_Annotation(String key, Object value);

	public Object get_Annotation(String key);

	public boolean contains_AnnotationKey(String key);

	/** The comments written before this node, in order; the list may be added to */
	public List<Comment> get_PreComments();

	public DSLRoot<?> get_root();

	public void set_root(DSLRoot<?> root);

	/** Visits this node, calls startVisit for each child, then endVisits this node */
	public void traverse(IVisitor visitor);

	public Collection<ASTNode> get_Children();

	public void remove_Child(ASTNode child);

	/** Copies this node's contents into result and returns it */
	public ASTNode deepClone(ASTNode result);
}
