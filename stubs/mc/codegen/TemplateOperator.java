// Stand-in for the host framework's TemplateOperator: what a running template reaches as "op".
// It holds the values templates see, calls further templates and runs calculators.
package mc.codegen;

import freemarker.template.SimpleHash;

import java.util.HashSet;
import java.util.Set;

import mc.DSLRoot;
import mc.ast.ASTNode;
import mc.refactoring.Refactorizer;
import mc.template.SimpleHashFactory;

public abstract class TemplateOperator {
	protected DSLRoot<?> root;
	/** The values a template called by this operator sees */
	protected SimpleHash data;
	protected Set<String> constantSet;
	protected Refactorizer refactorizer;
	protected String templatename;
	protected String defaultfileextension;
	protected TemplateOperator parent;
	protected boolean tracing;
	protected String commentstart;
	protected String commentend;
	protected ClassLoader classLoader;

	public TemplateOperator(DSLRoot<?> root) {
		this(root, SimpleHashFactory.getInstance().createSimpleHash());
	}

	public TemplateOperator(DSLRoot<?> root, SimpleHash data) {
		this(root, data, new HashSet<String>(), null, null, null, null, false, null, null, null);
	}

	protected TemplateOperator(DSLRoot<?> root, SimpleHash data, Set<String> constants, Refactorizer refactorizer,
			String templatename, String defaultfileextension, TemplateOperator parent, boolean tracing,
			String commentstart, String commentend, ClassLoader loader) {
		this.root = root;
		this.data = data;
		this.constantSet = constants;
		this.refactorizer = refactorizer;
		this.templatename = templatename;
		this.defaultfileextension = defaultfileextension;
		this.parent = parent;
		this.tracing = tracing;
		this.commentstart = commentstart;
		this.commentend = commentend;
		this.classLoader = loader;
	}

	public void setValue(String name, Object value) {
		data.put(name, value);
	}

	/** The operator whose template called this operator's template, or null */
	public TemplateOperator getParent() { return parent; }

	public ClassLoader getClassLoader() { return classLoader; }

	public void setClassLoader(ClassLoader classLoader) { this.classLoader = classLoader; }

	public void setTracing(boolean tracing) { this.tracing = tracing; }

	public void setDefaultFileextension(String ext) { defaultfileextension = ext; }

	/** Writes the template's output for ast to the file, with the default file extension */
	public void callTemplate(String templatename, String qualifiedfilename, ASTNode ast) {
		callTemplate(templatename, qualifiedfilename, defaultfileextension, ast);
	}

	public abstract void callTemplate(String templatename, String qualifiedfilename, String fileextension, ASTNode ast);

	/**
	 * Runs the calculator of the given class on node, with this operator; a template calls
	 * it so that the values the calculator sets are its own.
	 */
	@SuppressWarnings("unchecked")
	public boolean callCalculator(String className, ASTNode node) throws ReflectiveOperationException {
		Class<?> c = Class.forName(className, true, getClassLoader());
		TemplateCalculator<ASTNode> calc = (TemplateCalculator<ASTNode>) c.getDeclaredConstructor().newInstance();
		return calc.calc(node, this);
	}
}
