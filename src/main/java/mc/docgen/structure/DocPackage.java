package mc.docgen.structure;

import mc.ast.ASTNode;

/**
 * Package for use with Python, C# and Java.
 * The root container is also a package.
 */
public class DocPackage extends DocContainer {
	
	protected DocPackage() {
	}
	
	DocPackage(String key, String name) {
		// An empty name is shown as "<Default Package>"; the key is kept as given. A null name
		// throws here.
		super(key, name.isEmpty() ? "<Default Package>" : name);
	}
	
	@Override
	public String getTypeName() { return "Package"; }
	
	@Override
	public String getTypeNamePlural() { return "Packages"; }

	@Override
	protected ASTNode _create() {
		return new DocPackage();
	}
}
