/*
 * Read access to the documentation settings shared by the workflow, the merger and the output
 * formats. It covers generators per root, the output format, tag processors, the node grouper,
 * model infrastructure, error reporting, the output directory, link resolution and qualified node
 * names.
 */
package mc.docgen;

import java.util.Collection;
import java.util.Map;

import mc.DSLRoot;
import mc.IErrorDelegator;
import mc.IModelInfrastructureProvider;
import mc.ast.ASTNode;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.links.LinkInfo;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.generator.IDocStructureGenerator;
import mc.docgen.structure.group.INodeGrouper;
import mc.docgen.tags.ITagProcessor;

public interface IDocConfiguration
{
	// Generator
	public IDocStructureGenerator getDocStructureGenerator(DSLRoot<? extends ASTNode> root);

	// Output-Format
	public IDocOutputFormat getFormat();
	
	// Tag-Processors
	public Map<String, Collection<ITagProcessor>> getTagProcessors();
	
	// Node-Grouper
	public INodeGrouper getNodeGrouper();
	
	// ModelInfrastructureProvider
	public IModelInfrastructureProvider getModelInfrastructureProvider();
	
	public IErrorDelegator getErrorDelegator();
	
	public String getGenOutputDir();

	/**
	 * DocConfiguration answers LinkInfo.INVALID rather than null when nothing resolves.
	 */
	public LinkInfo resolveLink(String typename, Object linkref, DocNode contextual_node);

	public String generateQualifiedName(DocNode node);

}
