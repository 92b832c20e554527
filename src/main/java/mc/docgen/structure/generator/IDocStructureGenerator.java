package mc.docgen.structure.generator;

import mc.DSLRoot;
import mc.ast.ASTNode;
import mc.docgen.IDocConfiguration;
import mc.docgen.structure.DocStructure;

/**
 * Generates the basic hierarchical doc structure based on an AST.
 *
 */
public interface IDocStructureGenerator {

	/**
	 * Generates a structure with units and leaves based on the given root node.
	 */
	DocStructure generate(DSLRoot<? extends ASTNode> root);

	/** Sets configuration object. */
	void setConfiguration(IDocConfiguration configuration);
}
