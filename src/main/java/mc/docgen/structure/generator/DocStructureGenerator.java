package mc.docgen.structure.generator;

import mc.DSLRoot;
import mc.ast.ASTNode;
import mc.ast.ConcreteVisitor;
import mc.ast.InheritanceVisitor;
import mc.docgen.IDocConfiguration;
import mc.docgen.filter.IFilter;
import mc.docgen.structure.DocStructure;

/**
 * This generator generates an automatic structure of documental units and
 * leaves. It does not require extra configuration for that, but is dependent on
 * the target language, therefore it is abstract.
 */
public abstract class DocStructureGenerator extends ConcreteVisitor implements IDocStructureGenerator {

	/** @inheritDoc */
	@Override
	public void setConfiguration(IDocConfiguration configuration) {
		this.configuration = configuration;
	}

	/** @inheritDoc */
	@Override
	public DocStructure generate(DSLRoot<? extends ASTNode> root) {
		// Each call starts a fresh structure built with the configuration set beforehand, which
		// stays null if none was set.
		structure = new DocStructure(configuration);
		runVisitor(root.getAst());
		return getStructure();
	}

	/**
	 * Subclasses may override this to start the walk differently.
	 */
	protected void runVisitor(ASTNode root) {
		InheritanceVisitor.run(this, root);
	}

	protected IDocConfiguration configuration = null;

	public IDocConfiguration getConfiguration() {
		return configuration;
	}

	protected DocStructure structure = null;

	public DocStructure getStructure() {
		return structure;
	}

	protected IFilter<ASTNode> filter = null;

	public void setFilter(IFilter<ASTNode> f) {
		filter = f;
	}

	public IFilter<ASTNode> getFilter() {
		return filter;
	}

	/** @return true if node is OK to generate, false to skip */
	public boolean filterNode(ASTNode obj) {
		if (filter == null)
			return true;
		return filter.apply(obj);
	}

}
