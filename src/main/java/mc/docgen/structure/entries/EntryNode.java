/*
 * Abstract base for childless entries in the AST: traversal only calls visit and then endVisit on
 * the entry itself, child removal is ignored, and delete and deepClone throw
 * NotImplementedException.
 */
package mc.docgen.structure.entries;

import java.util.Collection;
import java.util.Vector;

import mc.ast.ASTCNode;
import mc.ast.ASTNode;
import mc.ast.IVisitor;
import mc.helper.NotImplementedException;

public abstract class EntryNode extends ASTCNode {

	@Override
	public void traverse(IVisitor visitor) {
		visitor.visit(this);
		visitor.endVisit(this);
	}

	public void delete() {
		throw new NotImplementedException();
	}

	public Collection<ASTNode> get_Children() {
		return new Vector<ASTNode>();
	}

	@Override
	public void remove_Child(ASTNode child) {
		// do nothing
	}

	public ASTNode deepClone() {
		throw new NotImplementedException();
	}

}
