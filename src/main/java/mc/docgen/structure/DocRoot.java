package mc.docgen.structure;

import java.util.SortedMap;
import java.util.TreeMap;

import mc.ast.ASTNode;

/**
 * This is the namespace-root for {@link DocStructure}s AST.
 * It saves all {@link DocPackage}s of the {@link DocStructure}.
 * You can extend it if you really want to store further documentation information in here.
 */
public class DocRoot extends DocPackage {
	/** Instance of the containing {@link DocStructure} */
	protected DocStructure structure;
	
	/** Store all packages in here. */
	protected SortedMap<String, DocPackage> packages = new TreeMap<>();
	
	protected DocRoot() {
	}
	
	DocRoot(DocStructure structure) {
		// The empty key keeps the root out of string paths. The structure is stored directly,
		// since a root has no parent to inherit it from.
		super("", "Documentation");
		this.structure = structure;
		set_root(structure);
	}
	
	@Override
	public DocStructure getStructure() { return this.structure; }

	protected DocPackage rootPackage = null;
	public DocPackage getRootPackage() {
		if(rootPackage == null) {
			// Shares the very same children list as the root, so changes through either show in
			// both. The fixed qualified name "" avoids generating one.
			rootPackage = new DocPackage("", "<Default Package>");
			rootPackage.children = this.children;
			rootPackage.setQualifiedName("");
		}
		return rootPackage;
	}
	
	public DocPackage addPackage(DocPackage pkg) {
		// Packages are merged by key. A second package with a known key is not added; its children
		// move into the existing one, with their keys suffixed on clashes. Callers must use the
		// returned package.
		DocPackage old = packages.get(pkg.getKey());
		if(old == null) {
			packages.put(pkg.getKey(), pkg);
			add(pkg);

			return pkg;
		} else {
			for(DocNode c : pkg.getChildren()) {
				old.addUnique(c);
			}
			
			return old;
		}
	}
	
	@Override
	public boolean remove(DocNode node) {
		// A removed package no longer takes the children of packages added with its key.
		packages.remove(node.getKey(), node);
		return super.remove(node);
	}
	
	public void merge(DocRoot other) {
		for(DocNode c : other.getChildren()) {
			if(c instanceof DocPackage)
				addPackage((DocPackage)c);
			else
				addUnique(c);
		}
	}
	
	@Override
	public ASTNode deepClone(ASTNode result) {
		result = super.deepClone(result);
		if(result instanceof DocRoot) {
			DocRoot dr = (DocRoot)result;
			// The clone shares this root's DocStructure, and its packages are its cloned children.
			dr.structure = structure;
			dr.set_root(structure);
			for(DocNode c : dr.children)
				if(c instanceof DocPackage)
					dr.packages.put(c.getKey(), (DocPackage)c);
		}
		return result;
	}

	@Override
	protected ASTNode _create() {
		return new DocRoot();
	}
}
