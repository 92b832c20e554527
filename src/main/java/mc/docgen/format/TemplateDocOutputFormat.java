/*
 * Renders documentation through templates. generateOutput creates a fresh DocTemplateOperator for
 * the structure, exposes this format and the configuration to templates as format and config, then
 * calls the root template on the structure's root.
 */
package mc.docgen.format;

import mc.DSLRoot;
import mc.docgen.structure.DocStructure;
import mc.docgen.template.DocTemplateOperator;

public class TemplateDocOutputFormat extends DocOutputFormat
{
	
	public TemplateDocOutputFormat()
	{
		// These defaults give extension html and an empty root filename, so the root template is
		// called without a file name.
		this("docgen.html.frame_root", "html");
	}
	
	public TemplateDocOutputFormat(String rootTemplate, String extension)
	{
		this(rootTemplate, extension, "");
	}
	
	public TemplateDocOutputFormat(String rootTemplate, String extension, String rootFilename)
	{
		super(extension, rootFilename);
		this.rootTemplate = rootTemplate;
	}
	
	protected String rootTemplate;

	@Override
	public void generateOutput(DocStructure struct)
	{
		generateOutput(rootTemplate, struct);
	}
	
	protected ClassLoader classLoader;
	public ClassLoader getClassLoader()
	{
		return classLoader;
	}
	public void setClassLoader(ClassLoader classLoader)
	{
		this.classLoader = classLoader;
	}
	
	
	protected DocTemplateOperator currentOp = null;
	
	public void generateOutput(String root_template, DocStructure struct)
	{
		// currentOp is set only while output is being generated, so getCurrentOperator returns
		// null before and after a run.
		currentOp = createTemplateOperator(struct);
		currentOp.setTracing(false);
		currentOp.setClassLoader(getClassLoader());
		currentOp.setDefaultFileextension(getExtension());
		// Create default Values
		currentOp.setValue("format", this);
		currentOp.setValue("config", getConfiguration());
		
		String fn = getRootFilename();
		if (fn != null && !fn.isEmpty())
		{
			currentOp.callTemplate(root_template, fn , struct.getRoot());
		} else {
			currentOp.callTemplate(root_template , struct.getRoot());
		}
		currentOp = null;
	}
	
	protected DocTemplateOperator createTemplateOperator(DSLRoot<?> r)
	{
		return new DocTemplateOperator(r);
	}
	
	public DocTemplateOperator getCurrentOperator()
	{
		return currentOp;
	}
}
