package mc.docgen.structure;

import java.util.Stack;

import mc.DSLRoot;
import mc.MCG;
import mc.ast.ASTNode;
import mc.docgen.IDocConfiguration;
import mc.docgen.format.IDocOutputFormat;

/**
 * Main documentation structure part.
 * Wraps around all documentationstructure-Elements like {@link DocRoot}s, {@link DocPackage}s, {@link DocUnit}s and
 * {@link DocLeaf}s.
 * Provides the root for {@link DSLRoot} with {@link #root}. Use that to access all information.<br/>
 * To construct a {@link DocStructure} fill {@link #root} with all needed packages, units etc. and then set {@link #root}
 * to be the ast of this part!
 */
public class DocStructure extends DSLRoot<DocRoot> {
	
	/** Instance of the main {@link IDocConfiguration} to use. */
	protected IDocConfiguration configuration;
	/** Instance of the {@link IDocOutputFormat}. Retrieved from the given {@link IDocConfiguration}. */
	protected IDocOutputFormat format;
	/** Root of this structure, which is always a {@link DocRoot} */
	protected DocRoot root;
	
	/** Returns the {@link IDocConfiguration} used for this {@link DocStructure}. */
	public IDocConfiguration getConfiguration() { return configuration; }
	/** Returns the {@link IDocOutputFormat} used for this {@link DocStructure}. */
	public IDocOutputFormat getFormat() { return format; }
	/** Returns the {@link DocRoot} root of the {@link DocStructure}. */
	public DocRoot getRoot() { return root; } 
	
	// Transform-related
	protected Stack<DocUnit> unitStack = new Stack<DocUnit>();
	/**
	 * Null means no package is open; nodes then go to the root itself.
	 */
	protected DocPackage curPackage = null;
	
	/** Get the top-level {@link DocContainer} of the current stack-state */
	public DocContainer getTopContainer() {
		// The innermost open unit wins; otherwise nodes go to the current package.
		DocContainer ret = getTopUnit();
		if(ret != null) return ret;
		return getCurrentPackage(); 
	}
	
	/** Get the top stack {@link DocUnit} */
	public DocUnit getTopUnit() {
		if(unitStack.isEmpty())
			return null;
		return unitStack.peek();
	}
	
	/** Return the current package, which will be the root-package, if there is no other package given. */
	public DocPackage getCurrentPackage() {
		if(curPackage == null)
			return getRoot();
		return curPackage;
	}
	
	/**
	 * Constructor creating a {@link DocRoot} which is set as the AST of this object.
	 * Output settings are taken from the given configuration.
	 */
	public DocStructure(IDocConfiguration configuration) {
		// Configuration and format must be set before the first node asks for them. The
		// configuration's model infrastructure provider must be non-null.
		super();
		// Setup root-AST
		this.configuration = configuration;
		this.format = configuration.getFormat();
		root = new DocRoot(this);
		
		// Setup root as AST of DocumentationPart
		setModelInfrastructureProvider(configuration.getModelInfrastructureProvider());
		setErrorDelegator(configuration.getErrorDelegator());
		
		setOutputDir(configuration.getGenOutputDir());
		setRootOutputDir(configuration.getModelInfrastructureProvider().getParameters().getRootOutputdir());
		
		setName("DocStructure");
		setFilename("index"); // Use common "index" as default name
		setContent("");
		
		// The root becomes the AST only after all part settings are made.
		setAst(root);
	}
	
	/** Begin a new package and return it */
	public DocPackage beginPackage(String name) { return beginPackage(format.generateKeyFromName(name), name); }
	
	/** Begin a new package and return it */
	public DocPackage beginPackage(String key, String name) { return beginPackage(new DocPackage(key, name)); }
	
	protected DocPackage beginPackage(DocPackage p) {
		// Packages cannot nest; this is only checked when assertions are enabled.
		assert curPackage == null;
		
		// addPackage may return an existing package with the same key, and that one becomes
		// current.
		curPackage = getRoot().addPackage(p);
		return curPackage;
	}
	
	/** End the current package-layer */
	public void endPackage() {
		assert curPackage != null;
		
		curPackage = null;
	}
	
	/** Begin a new documentation unit and return it
	 * @param name The human readable name of the unit
	 * @param node The {@link ASTNode} which is the represented unit
	 * */
	public DocUnit beginUnit(String name, ASTNode node) {
		// A null or empty name gets the key "_nameless_N" and an empty display name. The counter
		// is static and shared with addLeaf, so a nameless unit and then a nameless leaf get
		// "_nameless_1" and "_nameless_2".
		if(name == null || name.isEmpty()) {
			MCG.addWarning("Leaf '" + node + "' has an Empty Name!");
			unnamed_counter++;
			return beginUnit("_nameless_" + Integer.toString(unnamed_counter), "", node);
		} else
			return beginUnit(format.generateKeyFromName(name), name, node);
	}
	
	/** Begin a new documentation unit and return it
	 * @param key The key to identify the node within the tree
	 * @param name The human readable name of the unit
	 * @param node The {@link ASTNode} which is the represented unit
	 * */
	public DocUnit beginUnit(String key, String name, ASTNode node) { return beginUnit(new DocUnit(key, name, node)); }
	
	protected DocUnit beginUnit(DocUnit unit) {
		// addUnit may suffix the key, and the node it returns is the one pushed.
		DocUnit newUnit = getTopContainer().addUnit(unit);
		unitStack.push(newUnit);
		return newUnit;
	}
	
	/** Ends the current unit */
	public void endUnit() {
		// Every beginUnit needs a matching endUnit. Without assertions, popping an empty stack
		// throws EmptyStackException.
		assert !unitStack.isEmpty();
		unitStack.pop();
	}
	
	/**
	 * Static, so it is shared by all structures and never reset.
	 */
	static int unnamed_counter = 0;
	
	/** Add a leaf of some type. Private fields/methods could be an example.
	 * @param name The human readable name of the unit
	 * @param node The {@link ASTNode} which is the represented unit
	 */
	public DocLeaf addLeaf(String name, ASTNode node) {
		if(name == null || name.isEmpty()) {
			MCG.addWarning("Leaf '" + node + "' has an Empty Name!");
			unnamed_counter++;
			return addLeaf("_nameless_" + Integer.toString(unnamed_counter), "", node);
		} else
			return addLeaf(format.generateKeyFromName(name), name, node);
	}
	
	/** Add a leaf of some type. Private fields/methods could be an example.
	 * @param key The key to identify the node within the tree
	 * @param name The human readable name of the unit
	 * @param node The {@link ASTNode} which is the represented unit
	 */
	public DocLeaf addLeaf(String key, String name, ASTNode node) {
		return addLeaf(new DocLeaf(key, name, node));
	}
	
	protected DocLeaf addLeaf(DocLeaf leaf) {
		// Leaves need an open unit; without assertions a missing unit ends in a
		// NullPointerException.
		DocUnit topUnit = getTopUnit();
		assert topUnit != null;
		return topUnit.addLeaf(leaf);
	}
}
