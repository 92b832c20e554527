// Stand-in for the host framework's AbstractVisitor: walks a tree and does nothing at its nodes.
package mc.ast;

public abstract class AbstractVisitor implements IVisitor {

	/** Walks the tree under root with the visitor */
	public static void run(IVisitor visitor, ASTNode root) {
		visitor.startVisit(root);
	}

	@Override
	public void startVisit(ASTNode node) {
		node.traverse(this);
	}

	@Override
	public void visit(ASTNode node) {
	}

	@Override
	public void endVisit(ASTNode node) {
	}

	@Override
	public Boolean t(ASTNode node) {
		startVisit(node);
		return true;
	}
}
