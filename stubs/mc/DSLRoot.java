// Stand-in for the host framework's DSLRoot: one model with its AST, its file, where its output
// goes and the parts that workflows attach to it.
package mc;

import java.util.ArrayList;
import java.util.List;

import mc.ast.ASTNode;
import mc.parts.Part;

public class DSLRoot<T extends ASTNode> {
	protected T ast;
	protected String filename;
	protected String name;
	protected String content;
	protected String outputDir;
	protected String rootOutputDir;
	protected IModelInfrastructureProvider modelInfrastructureProvider;
	protected IErrorDelegator errorDelegator;
	protected List<Part<?>> parts = new ArrayList<Part<?>>();

	public T getAst() { return ast; }

	public void setAst(T ast) { this.ast = ast; }

	public String getFilename() { return filename; }

	public void setFilename(String filename) { this.filename = filename; }

	public void setName(String name) { this.name = name; }

	public void setContent(String content) { this.content = content; }

	public String getOutputDir() { return outputDir; }

	public void setOutputDir(String outputDir) { this.outputDir = outputDir; }

	public void setRootOutputDir(String rootOutputDir) { this.rootOutputDir = rootOutputDir; }

	public void setModelInfrastructureProvider(IModelInfrastructureProvider mip) { modelInfrastructureProvider = mip; }

	public IErrorDelegator getErrorDelegator() { return errorDelegator; }

	public void setErrorDelegator(IErrorDelegator ed) { errorDelegator = ed; }

	public void addPart(Part<?> part) { parts.add(part); }

	public List<Part<?>> getParts() { return parts; }
}
