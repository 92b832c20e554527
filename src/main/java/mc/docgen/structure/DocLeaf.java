package mc.docgen.structure;

import mc.ast.ASTNode;

/**
 * Use that class to represent field, method, constant etc. .<br/>
 * It will always be a child of a {@link DocUnit}.<br/>
 * As an example: For java classes and documentation of methods of that class, you would use a {@link DocUnit} to
 * represent the class and a {@link DocLeaf} to document a method of that class.<br/>
 * Leaves can have children but this is neither parsed nor printed in the documentation.
 */
public class DocLeaf extends DocNode implements IDocAstNode {
	protected ASTNode astnode;
	protected ASTNode astcommentnode;
	
	protected DocLeaf() {
	}
	
	/**
	 * The comment node starts as the AST node itself and can be changed later with
	 * setASTCommentNode. The node must not be null, since it is annotated so that fromAST finds
	 * this leaf.
	 */
	DocLeaf(String key, String name, ASTNode node) {
		super(key, name);
		this.astnode = node;
		this.astcommentnode = node;
		attachToAST(node);
	}
	
	// Types-Information(!)
	
	/** the human readable name of the type of the node */
	protected String typeName = null;
	/** Returns the human readable name of the type of this node */
	@Override
	public String getTypeName() {
		// Resolved through the format on first use and then cached; this needs the leaf to be
		// under a structure.
		if(typeName == null)
			typeName = getStructure().getFormat().getReadableTypeName(this);
		return typeName;
	}
	/** Set the human readable name of the type of the node */
	public void setTypeName(String tn) { typeName = tn; }
	/** the human readable name of the plural of the node type */
	protected String typeNamePlural = null;
	/** Returns the human readable name of the plural of the type of this node */
	@Override
	public String getTypeNamePlural() {
		// By default the plural appends "s", so "Method" becomes "Methods". It stays null while
		// the type name is null.
		if(typeNamePlural == null && getTypeName() != null)
			typeNamePlural = getTypeName() + "s";
		return typeNamePlural;
	}
	/** Set the human readable name of the plural of the type of the node */
	public void setTypeNamePlural(String tnp) { typeNamePlural = tnp; }
	
	@Override
	public ASTNode getASTNode() { return astnode; }
	@Override
	public ASTNode getASTCommentNode() { return astcommentnode; }
	public void setASTCommentNode(ASTNode n) { astcommentnode = n; }

	@Override
	protected ASTNode _create() {
		return new DocLeaf();
	}
}
