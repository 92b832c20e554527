/*
 * Central settings for documentation generation. It holds the output directory, the model
 * infrastructure provider and the error delegator, taken from a tool or passed in directly. It
 * also keeps registries of structure generators per root class, tag processors per lowercase tag
 * name and link resolvers per link type. Registering a generator or a format hands this
 * configuration back to it. resolveLink asks resolvers in registration order and returns the first
 * non-null answer, or LinkInfo.INVALID.
 */
package mc.docgen;

import interfaces2.ISTEntry;
import interfaces2.STEntryState;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import mc.DSLRoot;
import mc.DSLTool;
import mc.IErrorDelegator;
import mc.IModelInfrastructureProvider;
import mc.ast.ASTNode;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.links.ILinkResolver;
import mc.docgen.links.InternLinkResolver;
import mc.docgen.links.LinkInfo;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.generator.IDocStructureGenerator;
import mc.docgen.structure.group.INodeGrouper;
import mc.docgen.structure.group.TypenameNodeGrouper;
import mc.docgen.tags.BriefTagProcessor;
import mc.docgen.tags.CodeTagProcessor;
import mc.docgen.tags.CommaListTagProcessor;
import mc.docgen.tags.DateTagProcessor;
import mc.docgen.tags.EscapeTagProcessor;
import mc.docgen.tags.ITagProcessor;
import mc.docgen.tags.LinkTagProcessor;
import mc.docgen.tags.RootTitleTagProcessor;
import mc.docgen.tags.TextTagProcessor;
import mc.helper.NameHelper;

public class DocConfiguration implements IDocConfiguration
{
	
	public DocConfiguration(DSLTool tool)
	{
		this(tool.getParameters().getGenOutputdir(), tool.getModelInfrastructureProvider(), tool.getErrorDelegator());
	}
	
	/**
	 * One tag name may hold several processors, and one processor may serve several names. The
	 * constructor registers the built-in tags and the internal resolver under the type intern.
	 */
	public DocConfiguration(String genOut, IModelInfrastructureProvider mip, IErrorDelegator ed)
	{
		this.mip = mip;
		this.ed = ed;
		this.genOut = genOut;
		
		// register Tag-Processor
		addTagProcessor("brief", new BriefTagProcessor());
		addTagProcessor("title", new RootTitleTagProcessor());
		addTagProcessor("hint", new TextTagProcessor("Hint"));
		addTagProcessor("version", new TextTagProcessor("Version"));
		addTagProcessor("rev", new TextTagProcessor("Revision"));
		addTagProcessor("author", new CommaListTagProcessor("Author"));
		addTagProcessor("authors", new CommaListTagProcessor("Authors"));
		addTagProcessor("date", new DateTagProcessor());
		LinkTagProcessor ltp = new LinkTagProcessor();
		addTagProcessor("link", ltp);
		addTagProcessor("see", ltp);
		addTagProcessor("escape", new EscapeTagProcessor());
		addTagProcessor("code", new CodeTagProcessor());
		
		// add Resolver
		internResolver = new InternLinkResolver();
		addLinkResolver("intern", internResolver);
	}
	
	
	
	// Generator
	protected HashMap<Class<? extends DSLRoot<?>>, IDocStructureGenerator> structureGeneratorMap = new HashMap<Class<? extends DSLRoot<?>>, IDocStructureGenerator>();
	public boolean addStructureGenerator(Class<? extends DSLRoot<?>> cls, IDocStructureGenerator gen)
	{
		gen.setConfiguration(this);
		// Returns true if no generator was mapped to this class before; an existing one is
		// replaced. The new generator receives this configuration first.
		return structureGeneratorMap.put(cls, gen) == null;
	}
	
	public IDocStructureGenerator getDocStructureGenerator(DSLRoot<? extends ASTNode> root)
	{
		// The lookup uses the exact runtime class of the root, so a generator registered for a
		// superclass is not found and null is returned.
		return structureGeneratorMap.get(root.getClass());
	}
	
	// Output-Format
	public void setFormat(IDocOutputFormat format)
	{
		this.format = format;
		// Passing null fails here, because the format is handed this configuration at once.
		format.setConfiguration(this);
	}
	public IDocOutputFormat getFormat()
	{
		return format;
	}
	protected IDocOutputFormat format = null;
	
	// ModelInfrastructure
	protected IModelInfrastructureProvider mip;
	public IModelInfrastructureProvider getModelInfrastructureProvider()
	{
		return mip;
	}
	
	// Tag-Processors
	protected HashMap<String, Collection<ITagProcessor>> tagProcessors = new HashMap<String, Collection<ITagProcessor>>();
	public Map<String, Collection<ITagProcessor>> getTagProcessors()
	{
		return tagProcessors;
	}
	
	public void addTagProcessor(String name, ITagProcessor processor)
	{
		// Names are stored in lower case, so Brief and brief share one list; processors are kept
		// in registration order.
		String nameLc = name.toLowerCase();
		if (!tagProcessors.containsKey(nameLc))
		{
			tagProcessors.put(nameLc, new LinkedList<ITagProcessor>());
		}
		tagProcessors.get(nameLc).add(processor);
	}
	
	
	// Node-Grouper
	protected INodeGrouper nodeGrouper = null;
	
	public INodeGrouper getNodeGrouper()
	{
		// A TypenameNodeGrouper is created on first use if none was set, and setting null brings
		// this default back on the next call.
		if (nodeGrouper == null)
		{
			nodeGrouper = new TypenameNodeGrouper();
		}
		return nodeGrouper;
	}
	public void setNodeGrouper(INodeGrouper ng)
	{
		nodeGrouper = ng;
	}
	
	public String generateQualifiedName(DocNode node)
	{
		return NameHelper.dotSeparatedStringFromList(node.getStringPathList());
	}
	
	// Resolver
	protected HashMap<String, LinkedList<ILinkResolver>> link_resolver_map = new HashMap<String, LinkedList<ILinkResolver>>();
	protected LinkedList<ILinkResolver> link_resolver_list = new LinkedList<ILinkResolver>();
	
	protected InternLinkResolver internResolver;
	
	@Override
	public LinkInfo resolveLink(String type, Object ref, DocNode context)
	{
		// A missing reference or an unqualified symbol-table entry is rejected before any resolver
		// is asked.
		if (ref == null)
			return LinkInfo.INVALID;
		
		if (ref instanceof ISTEntry)
		{
			ISTEntry stref = (ISTEntry) ref;
			if (stref.getEntryState() == STEntryState.UNQUALIFIED)
			{
				return LinkInfo.INVALID;
			}
		}
		
		
		// A null or empty type tries all resolvers in registration order; any other type tries
		// only the resolvers registered for it. An unknown type yields null here, so the result is
		// LinkInfo.INVALID.
		Collection<ILinkResolver> resolvers = link_resolver_list;
		if (type != null && !type.isEmpty())
			resolvers = link_resolver_map.get(type);
		
		if (resolvers != null)
			for (ILinkResolver r : resolvers)
			{
				LinkInfo i = r.resolveLink(type, ref, context);
				// The first non-null result wins; a resolver returning null lets the search
				// continue.
				if (i != null)
					return i;
			}
		return LinkInfo.INVALID;
	}
	
	public void addLinkResolver(String type, ILinkResolver r)
	{
		// A resolver added twice, or under two types, appears twice in the flat list and is then
		// asked twice for untyped links.
		link_resolver_list.addLast(r);
		LinkedList<ILinkResolver> l = link_resolver_map.get(type);
		if (l == null)
		{
			l = new LinkedList<ILinkResolver>();
			link_resolver_map.put(type, l);
		}
		l.addLast(r);
	}
	
	protected IErrorDelegator ed;
	@Override
	public IErrorDelegator getErrorDelegator()
	{
		return ed;
	}
	
	protected String genOut;
	@Override
	public String getGenOutputDir()
	{
		return genOut;
	}
	
}
