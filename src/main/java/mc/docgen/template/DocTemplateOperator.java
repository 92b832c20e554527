/*
 * Runs FreeMarker templates over documentation nodes and writes their output below the root's
 * output directory. callTemplate first resolves the template name through the routers. It then
 * builds a model from this operator's data plus "ast", "node", "root" and a child operator "op",
 * and runs the template. The file-writing overload sets outputFile while it renders, so relative
 * paths resolve against that file. Each child operator shares its parent's routers and output
 * file.
 */
package mc.docgen.template;

import freemarker.template.SimpleHash;
import freemarker.template.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import mc.DSLRoot;
import mc.MCG;
import mc.ast.ASTNode;
import mc.codegen.TemplateOperator;
import mc.docgen.helpers.FileHelper;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.IDocAstNode;
import mc.refactoring.Refactorizer;
import mc.template.FreeMarkerTemplateEngine;
import mc.template.MontiCoreTemplateLoader;
import mc.template.SimpleHashFactory;

public class DocTemplateOperator extends TemplateOperator {

	public DocTemplateOperator(DSLRoot<?> root) {
		super(root);
		init();
	}

	public DocTemplateOperator(DSLRoot<?> root, SimpleHash data) {
		super(root, data);
		init();
	}

	protected DocTemplateOperator(DSLRoot<?> root, SimpleHash data,
			Set<String> constants, Refactorizer refactorizer,
			String templatename, String defaultfileextension,
			DocTemplateOperator parent, boolean tracing,
			String commentstart, String commentend, ClassLoader loader) {
		super(root, data, constants, refactorizer, templatename, defaultfileextension, parent,
				tracing, commentstart, commentend, loader);
		
		// Children share the parent's router list and routers rather than copying them, so a route
		// added through any operator is seen by all of them.
		if (parent != null) {
			outputFile = parent.outputFile;
			cn_templateRouter = parent.cn_templateRouter;
			ow_templateRouter = parent.ow_templateRouter;
			templateRouters = parent.templateRouters;
		}
	}
	
	/**
	 * Order matters: routeTemplate takes the first non-null answer, so class-name routes beat
	 * overwrite routes.
	 */
	protected void init() {
		cn_templateRouter = new ClassNameTemplateRouter();
		templateRouters.add(cn_templateRouter);
		
		ow_templateRouter = new OverwriteTemplateRouter();
		templateRouters.add(ow_templateRouter);
	}
	
	public Writer getWriter(String filename) throws IOException {
		File file = new File(root.getOutputDir(), filename);
		// Missing directories are created so that nested names such as "pkg/A.html" can be
		// written.
		file.getParentFile().mkdirs();
		return new FileWriter(file);
	}

	public OutputStream getOutputStream(String filename) throws IOException {
		File file = new File(root.getOutputDir(), filename);
		file.getParentFile().mkdirs();

		return new FileOutputStream(file);
	}

	public void copyFile(String src, String dest) {
		class UrlTemplateLoader extends MontiCoreTemplateLoader {
			public UrlTemplateLoader() {
				super(DocTemplateOperator.this.getClassLoader());
			}

			@Override
			public URL getURL(String name) {
				return super.getURL(name);
			}
		}

		URL inUrl = new UrlTemplateLoader().getURL(src);
		if (inUrl != null) {
			try (InputStream in = inUrl.openStream(); OutputStream out = getOutputStream(dest)) {

				// Copies in 1024-byte chunks until read reports end of stream; try-with-resources
				// closes both streams even when a write fails.
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} catch (IOException e) {
				root.getErrorDelegator().addError(
					src + "->" + dest, "Unable to copy file." + e.getMessage());
			}
		} else {
			MCG.addError(src, "Unable to copy File, File Not Found.");
		}
	}

	/**
	 * Walks from this operator up through getParent, setting the value on each one until the chain
	 * ends at null.
	 */
	public void setGlobalValue(String name, Object value) {
		TemplateOperator operator = this;
		while (operator != null) {
			operator.setValue(name, value);
			operator = operator.getParent();
		}
	}

	protected LinkedList<ITemplateRouter> templateRouters = new LinkedList<ITemplateRouter>();
	
	protected ClassNameTemplateRouter cn_templateRouter;
	protected OverwriteTemplateRouter ow_templateRouter;
	
	public List<ITemplateRouter> getTemplateRouters() {
		return this.templateRouters;
	}
	
	public ClassNameTemplateRouter getClassNameRouter() {
		return this.cn_templateRouter;
	}
	
	public OverwriteTemplateRouter getOverwriteRouter() {
		return this.ow_templateRouter;
	}
	
	/**
	 * Inserting at the front gives the new router priority over every earlier one, including the
	 * built-in class-name and overwrite routers.
	 */
	public void addTemplateRouter(ITemplateRouter r) {
		templateRouters.addFirst(r);
	}

	/**
	 * A leading "!" bypasses all routers, so "!page" renders "page" as written; when no router
	 * answers, the original name is used.
	 */
	protected String routeTemplate(String orig, ASTNode node) {
		if (orig.startsWith("!")) {
			return orig.substring(1);
		}
			
		for (ITemplateRouter router : templateRouters) {
			String result = router.routeTemplate(orig, node);
			if (result != null) {
				return result;
			}
		}
		
		return orig;
	}
	
	protected String outputFile = null;

	public String getOutputFileName() {
		if (outputFile == null)
			return "";
		return outputFile;
	}

	/**
	 * Gives the path from the current output file's directory back to the output root, or ""
	 * before any output file is set.
	 */
	public String getOutputRoot() {
		return relativeFile("");
	}
	
	public String relativeFile(String dest, String source) {
		if (dest == null) dest = "";
		if (source == null) source = "";
		return FileHelper.relativeFile(new File(root.getOutputDir(), dest).getPath(), new File(root.getOutputDir(), source).getPath());
	}

	public String relativeFile(String dest) {
		if (outputFile == null) return dest;
		return relativeFile(dest, new File(outputFile).getParent());
	}

	/**
	 * Example: ("page", "pkg/A", "html") turns the extension into ".html" and the name into
	 * "pkg/A.html", while a name already ending in ".html" is kept. outputFile is swapped in
	 * during rendering and restored afterwards, so nested calls resolve against their own file. A
	 * write failure becomes a warning.
	 */
	public void callTemplate(String templatename, String qualifiedfilename, String fileextension, ASTNode ast) {
		String ext = fileextension;
		String qName = qualifiedfilename;
		
		if (!ext.startsWith(".")) {
			ext = ".".concat(ext);
		}
		
		if (!qName.endsWith(ext)) {
			qName = qName.concat(ext);
		}

		String oldOutputFile = outputFile;
		outputFile = qName;

		StringBuilder content = callTemplate(templatename, ast);

		try (Writer writer = getWriter(qName)) {
			writer.write(content.toString());
		} catch (IOException e) {
			root.getErrorDelegator().addWarning("Unable to create File '" + qName + "': " + e.getMessage());
		}

		outputFile = oldOutputFile;
	}

	public StringBuilder callTemplate(String templatename, ASTNode ast) {
		return callTemplate(templatename, ast, null);
	}
	
	public StringBuilder callTemplate(String templatename, ASTNode ast, SimpleHash additional_data) {
		StringBuilder output = new StringBuilder();
		String tname = templatename;
		try {
			// The class loader is taken lazily from the first node's class; a null ast throws
			// here, and the catch reports it as a template error.
			if (classLoader == null) {
				classLoader = ast.getClass().getClassLoader();
			}

			tname = routeTemplate(tname, ast);

			Template template = FreeMarkerTemplateEngine.loadTemplate(tname,  classLoader, 4);
			
			if (template != null) {
				SimpleHash model = SimpleHashFactory.getInstance().createSimpeHash(data.toMap());
				
				model.put("ast", ast);
				
				// For doc nodes, "node" holds the doc node itself and "root" the structure's root,
				// and "ast" is replaced by the wrapped AST node when there is one.
				if (ast instanceof DocNode) {
					model.put("node", ast);
					
					model.put("root", ((DocNode) ast).getStructure().getRoot());
					
					if (ast instanceof IDocAstNode) {
						model.put("ast", ((IDocAstNode) ast).getASTNode());
					}
				}
				
				model.put("op", createChild(tname, model));

				// Merged last, so the caller's extra data overrides any key set above, including
				// "ast" and "op".
				if (additional_data != null) {
					model.putAll(additional_data.toMap());
				}

				FreeMarkerTemplateEngine.run(output, model, template);

			}
		} catch (Exception e) {
			// Any exception is logged with its stack trace, and the output collected so far is
			// returned; a null template yields empty output with no error.
			StringWriter writer = new StringWriter();
			e.printStackTrace(new PrintWriter(writer));

			root.getErrorDelegator().addError("Error while executing template \"" + tname + "\"\n" + writer.toString());
		}

		return output; // Current Template Result
	}
	
	@Override
	public ClassLoader getClassLoader() {
		// Before any template has run, no class loader is set yet, so this class's own loader is
		// used.
		if (classLoader == null) {
			return DocTemplateOperator.class.getClassLoader();
		}
		return super.getClassLoader();
	}

	@Deprecated
	protected TemplateOperator _createChild(String templatename,
			SimpleHash data) {
		return createChild(templatename, data);
	}

	protected TemplateOperator createChild(String templatename,
			SimpleHash data) {
		return new DocTemplateOperator(root, data, constantSet, refactorizer,
				templatename, defaultfileextension, this, tracing, commentstart, commentend, classLoader);
	}
}
