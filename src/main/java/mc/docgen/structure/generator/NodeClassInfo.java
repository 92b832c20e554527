package mc.docgen.structure.generator;

import java.lang.reflect.Method;

import mc.ast.ASTNode;

/**
 * A class that stores grammar element (AST node) classes and associated display
 * infos, e.g. how to display/print names of classes, what to do with them in
 * the generated documentation (unit or leaf) etc.
 */
public class NodeClassInfo {

	protected Class<? extends ASTNode> clazz;

	public NodeClassInfo(Class<? extends ASTNode> clazz) {
		super();
		this.clazz = clazz;
	}

	public NodeClassInfo(Class<? extends ASTNode> clazz, boolean unit) {
		this(clazz);
		this.unit = unit;
	}

	public NodeClassInfo(Class<? extends ASTNode> clazz, boolean unit, String singular) {
		this(clazz, unit);
		this.singular = singular;
	}

	public NodeClassInfo(Class<? extends ASTNode> clazz, boolean unit, String singular, String plural) {
		this(clazz, unit, singular);
		this.plural = plural;
	}

	/**
	 * These stay false and null when the shorter constructors are used.
	 */
	protected boolean unit = false;
	protected String singular = null;
	protected String plural = null;

	/**
	 * @return true if the appropriate node is a unit, false if it is a leaf
	 */
	public boolean isUnit() {
		return unit;
	}

	/** Sets whether node represents unit or leaf. */
	public void setUnit(boolean u) {
		unit = u;
	}

	/** @return A singular type name for the instances of this node class. */
	public String singularTypeName() {
		return singular;
	}

	/** @return A plural type name for the instances of this node class. */
	public String pluralTypeName() {
		return plural;
	}

	/**
	 * returns a name of this node to be used to display in documentation
	 */
	public String displayName(ASTNode node) {
		try {
			// Looks up a public no-arg getName by reflection. If it is missing, throws, or returns
			// something that is not a String, such as null, toString() is used instead.
			Method getName = clazz.getMethod("getName");
			Object ret = getName.invoke(node);
			if (ret instanceof String)
				return (String) ret;
		} catch (Throwable e) {
		}
		return node.toString();
	}

	/**
	 * returns a key of this node, which may be used internally to refer to the node
	 * in the doc page
	 */
	public String keyName(ASTNode node) {
		// By default no key is set on the doc node; override this to supply one.
		return null;
	}

	/**
	 * returns a fully qualified name of this node, implementation decides what and
	 * how to include
	 */
	public String qualifiedName(ASTNode node) {
		// By default no qualified name is set; override this to supply one.
		return null;
	}

	/**
	 * returns the node in which the comments is stored within this class a node
	 * starting with this node and then looking up the parent-chain may be used to
	 * discover comments in a language-specific manner
	 */
	public ASTNode getCommentNode(ASTNode node) {
		// By default the comment is taken from the node itself.
		return node;
	}

	/**
	 * returns the AST node class this info applies to
	 */
	public Class<? extends ASTNode> getNodeClass() {
		return clazz;
	}

	/**
	 * whether to generate the node or not may be overridden to exclude certain
	 * nodes based on their properties, e.g. if they have specific annotations
	 */
	public boolean filter(ASTNode node) {
		// By default every node is accepted. A rejected node is left out, but its children are
		// still visited.
		return true;
	}

}
