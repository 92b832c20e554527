package mc.docgen.structure;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import mc.ast.ASTNode;
import mc.ast.IVisitor;
import mc.docgen.structure.group.Group;

/**
 * A container around other {@link DocNode} instances. They can be {@link DocUnit}s (e.g. a Java-Class) or
 * {@link DocPackage}s.
 */
public abstract class DocContainer extends DocNode {
	/** list of children, sorted as added */
	protected List<DocNode> children = new LinkedList<>();
	/** set of keys for quick lookup */
	protected Set<String> keySet = new HashSet<>();
	
	/**
	 * Used by the no-argument constructors of subclasses, which _create uses for deepClone.
	 */
	protected DocContainer() { }
	
	protected DocContainer(String key, String name) {
		super(key, name);
	}
	
	/**
	 * Add a new child to this container.
	 * Adds its key to {@link #keySet}, sets the parent of the child and adds it to {@link #children}.
	 * @param value Node to add as child.
	 */
	protected DocNode add(DocNode value) {
		// No key check happens here, so a clashing key is accepted; use addUnique when keys must
		// stay unique. Children keep insertion order.
		children.add(value);
		value.setParent(this);
		keySet.add(value.getKey());
		return value;
	}
	
	/**
	 * Add a new child to this container and ensure key uniqueness by appending a counter to the key.
	 * @param value Node to add as child.
	 */
	protected DocNode addUnique(DocNode value) {
		// Suffixes start at 2 and go on the original key: if "foo" and "foo2" are taken, the key
		// becomes "foo3".
		String key = value.getKey();
		int counter = 1;
		while(keySet.contains(key)) {
			counter++;
			key = value.getKey() + Integer.toString(counter);
		}
		value.setKey(key);
		return add(value);
	}
	
	/** Like {@link #addUnique(DocNode)} but casts return type */
	public DocUnit addUnit(DocUnit unit) {
		return (DocUnit)addUnique(unit);
	}
	
	/** returns all children of this container. */
	public Collection<DocNode> getChildren() { return children; }
	
	/** returns true if there is a child-node under the given key */
	public boolean containsKey(String key) { return keySet.contains(key); }
	
	/** returns whether this container contains any children */
	public boolean isEmpty() { return children.isEmpty(); }
	
	/**
	 * Remove a child. Returns true iff the value got removed.
	 * @param node Child-node to remove.
	 */
	public boolean remove(DocNode node) {
		boolean removed = children.remove(node);
		if(removed && children.stream().noneMatch(c -> Objects.equals(c.getKey(), node.getKey())))
			keySet.remove(node.getKey());
		return removed;
	}
	
	/** Returns the number of children */
	public int size() { return children.size(); }
	
	/** Returns the container grouped by the format specific node-grouper. */
	public Collection<Group> getGroups() {
		// Needs getStructure() to be non-null, so the container must hang under a DocRoot.
		return getStructure().getConfiguration().getNodeGrouper().getGroups(this);
	}
	
	@Override
	public void traverse(IVisitor visitor) {
		// Children are visited in insertion order between the container's visit and endVisit.
		visitor.visit(this);
		for(DocNode c : this.children) {
			visitor.startVisit(c);
		}
		visitor.endVisit(this);
	}
	
	@Override
	public Collection<ASTNode> get_Children() {
		// A new list is returned, so changing it leaves children as it is.
		LinkedList<ASTNode> r = new LinkedList<>();
		r.addAll(children);
		return r;
	}
	
	@Override
	public void remove_Child(ASTNode child) {
		if(child instanceof DocNode)
			remove((DocNode)child);
	}
	
	@Override
	public ASTNode deepClone(ASTNode result) {
		result = super.deepClone(result);
		if(result instanceof DocContainer) {
			DocContainer dc = (DocContainer)result;
			// Cloned children go in through add, so they get the clone as parent and keep their
			// keys unchanged.
			for(DocNode c : children) {
				ASTNode n = c.deepClone();
				if(n instanceof DocNode)
					dc.add((DocNode)n);
			}
		}
		return result;
	}
}
