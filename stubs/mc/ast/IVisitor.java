// Stand-in for the host framework's IVisitor.
package mc.ast;

public interface IVisitor {
	/** Walks the node: its traverse calls visit, startVisit on each child, then endVisit */
	public void startVisit(ASTNode node);

	public void visit(ASTNode node);

	public void endVisit(ASTNode node);

	/** Walks the node and tells whether the walk succeeded */
	public Boolean t(ASTNode node);
}
