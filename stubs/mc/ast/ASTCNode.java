// Stand-in for the host framework's ASTCNode: the common base of AST classes, holding what every
// node has.
package mc.ast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mc.DSLRoot;

public abstract class ASTCNode implements ASTNode {
	protected DSLRoot<?> _root;
	protected Map<String, Object> annotations = new HashMap<String, Object>();
	protected List<Comment> preComments = new ArrayList<Comment>();

	@Override
	public void add_Annotation(String key, Object value) { annotations.put(key, value); }

	@Override
	public Object get_Annotation(String key) { return annotations.get(key); }

	@Override
	public boolean contains_AnnotationKey(String key) { return annotations.containsKey(key); }

	@Override
	public List<Comment> get_PreComments() { return preComments; }

	@Override
	public DSLRoot<?> get_root() { return _root; }

	@Override
	public void set_root(DSLRoot<?> root) { _root = root; }

	@Override
	public ASTNode deepClone(ASTNode result) {
		result.get_PreComments().addAll(preComments);
		result.set_root(_root);
		return result;
	}
}
