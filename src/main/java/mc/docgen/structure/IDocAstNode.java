/*
 * Exposes the AST node that a documentation node describes, and the node that supplies its
 * comment.
 */
package mc.docgen.structure;

import mc.ast.ASTNode;

public interface IDocAstNode {
	public ASTNode getASTNode();
	public ASTNode getASTCommentNode();
}
