/*
 * Builds the documentation structure for one DSL root. It needs an output format and a generator
 * registered for the root's exact class, and reports an error and stops if either is missing.
 * Otherwise it stores the generated structure as a part on the root.
 */
package mc.docgen;

import mc.DSLRoot;
import mc.DSLWorkflow;
import mc.ast.ASTNode;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.structure.DocStructure;
import mc.docgen.structure.DocStructurePart;
import mc.docgen.structure.generator.IDocStructureGenerator;

public class DocumentationWorkflow<T extends DSLRoot<? extends ASTNode>> extends DSLWorkflow<T>
{

	public DocumentationWorkflow(Class<T> responsibleClass, IDocConfiguration configuration)
	{
		super(responsibleClass);
		this.configuration = configuration;
	}
	

	protected IDocConfiguration configuration;



	@Override
	public void run(T dslroot)
	{
		IDocOutputFormat format = configuration.getFormat();
		if (format == null)
		{
			dslroot.getErrorDelegator().addError("No OutputFormat specified or the format is unknown!");
			return;
		}
		
		IDocStructureGenerator structgen = configuration.getDocStructureGenerator(dslroot);
		if (structgen == null)
		{
			dslroot.getErrorDelegator().addError("no DocStructureGenerator for " + dslroot.getClass() + " registrated");
			return;
		}

		DocStructure struct = structgen.generate(dslroot);
		
		// The part records the model's file name; DocumentationMerger combines parts of this type.
		DocStructurePart part = new DocStructurePart(struct);
		part.setSourceModelName(dslroot.getFilename());
		dslroot.addPart(part);

	}
	
}
