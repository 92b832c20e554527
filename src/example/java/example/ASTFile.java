package example;

import java.util.Arrays;
import java.util.List;

import mc.ast.ICompilationUnit;

/**
 * A toy file: its package and the classes declared in it.
 */
public class ASTFile extends ASTToyNode implements ICompilationUnit {
	
	public ASTFile(String packageName) {
		name = packageName;
	}
	
	@Override
	public List<String> getPackage() {
		return Arrays.asList(name.split("[.]"));
	}
}
