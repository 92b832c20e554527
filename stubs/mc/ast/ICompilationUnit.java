// Stand-in for the host framework's ICompilationUnit: the AST node of one model file.
package mc.ast;

import java.util.List;

public interface ICompilationUnit {
	/** The parts of the file's package name, e.g. ["a", "b"] */
	public List<String> getPackage();
}
