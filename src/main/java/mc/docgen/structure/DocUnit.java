package mc.docgen.structure;

import mc.ast.ASTNode;

/**
 * Use that class to represent naming units e.g. classes in Java, structs in C/C++, etc.
 * Those {@link DocUnit}s may have further children.<br/>
 * As an example: Consider the {@link DocUnit} documenting a class in Java.
 * It could have subclasses (children), which are also documented by {@link DocUnit}.<br/>
 * If you want to document methods for that class you have to add methods as {@link DocLeaf}s to a {@link DocUnit}.
 * A {@link DocLeaf} does not have any children.
 */
public class DocUnit extends DocContainer implements IDocAstNode {
	protected ASTNode astnode;
	protected ASTNode astcommentnode;
	
	protected DocUnit() {
		super();
	}
	
	/**
	 * The comment node starts as the AST node itself. The node must not be null, since it is
	 * annotated so that fromAST finds this unit.
	 */
	DocUnit(String key, String name, ASTNode node) {
		super(key, name);
		this.astnode = node;
		this.astcommentnode = node;
		attachToAST(node);
	}
	
	/** Like {@link #addUnique(DocNode)} but casts return type */
	public DocLeaf addLeaf(DocLeaf leaf) {
		// Same-named leaves get suffixed keys: two methods keyed "run" become "run" and "run2".
		return (DocLeaf)addUnique(leaf);
	}
	
	/** the human readable name of the type of the node */
	protected String typeName = null;
	/** Returns the human readable name of the type of this node */
	@Override
	public String getTypeName() {
		// Resolved through the format on first use and cached; this needs the unit to be under a
		// structure.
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
		// By default the plural appends "s", so "Class" becomes "Classs". It stays null while the
		// type name is null.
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
		return new DocUnit();
	}
}
