/*
 * Base of the toy AST nodes: each keeps a name and an ordered list of children, and traverse hands
 * those children to the visitor in that order, between visit and endVisit of the node itself.
 */
package example;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mc.ast.ASTCNode;
import mc.ast.ASTNode;
import mc.ast.IVisitor;

/**
 * Base of the toy DSL's AST classes: a named declaration with the declarations inside it.
 */
public abstract class ASTToyNode extends ASTCNode {
	
	protected String name;
	protected List<ASTToyNode> children = new ArrayList<ASTToyNode>();
	
	public String getName() { return name; }
	
	public void addChild(ASTToyNode child) {
		children.add(child);
	}
	
	@Override
	public void traverse(IVisitor visitor) {
		visitor.visit(this);
		for (ASTToyNode c : children)
			visitor.startVisit(c);
		visitor.endVisit(this);
	}
	
	@Override
	public Collection<ASTNode> get_Children() {
		// A copy, so changes to it leave the node's own children as they are.
		return new ArrayList<ASTNode>(children);
	}
	
	@Override
	public void remove_Child(ASTNode child) {
		children.remove(child);
	}
}
