/*
 * Combines the documentation structures of several parts into one and hands the result to the
 * configured output format.
 */
package mc.docgen;

import java.util.Collection;

import mc.docgen.format.IDocOutputFormat;
import mc.docgen.structure.DocStructure;
import mc.docgen.structure.DocStructurePart;
import mc.parts.PartMerger;

public class DocumentationMerger extends PartMerger<DocStructurePart>
{

	public DocumentationMerger(IDocConfiguration configuration)
	{
		super(DocStructurePart.class);
		this.configuration = configuration;
	}
	
	public IDocConfiguration getConfiguration()
	{
		return configuration;
	}
	
	protected IDocConfiguration configuration;

	public StringBuilder run(Collection<DocStructurePart> parts)
	{
		DocStructure dest = null;
		
		IDocOutputFormat format =  configuration.getFormat();
		
		for (DocStructurePart part : parts)
		{
			// The first part's structure becomes the target, and every later root is merged into
			// its root, so that first structure is changed in place.
			if (dest == null)
			{
				dest = part.getContent();
			}
			else
			{
				dest.getRoot().merge( part.getContent().getRoot() );
			}
		}
		
		format.generateOutput(dest);
		return null;
	}
}
