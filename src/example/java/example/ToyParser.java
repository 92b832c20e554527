package example;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mc.ast.Comment;

/**
 * Parses the toy DSL: "package a.b;" then classes "class Name { field x; method y; }", which may
 * nest. Doc comments before a declaration become its pre-comments.
 */
public class ToyParser {
	
	protected static final Pattern TOKEN = Pattern.compile("\\s*(/\\*\\*.*?\\*/|[A-Za-z_][\\w.]*|[;{}])", Pattern.DOTALL);
	
	protected List<String> tokens = new ArrayList<String>();
	protected int pos = 0;
	
	/** Parses the text of one toy file; throws IllegalArgumentException on a syntax error */
	public static ToyRoot parse(String filename, String text) {
		ToyRoot root = new ToyRoot();
		root.setFilename(filename);
		root.setAst(new ToyParser(text).parseFile());
		return root;
	}
	
	protected ToyParser(String text) {
		Matcher m = TOKEN.matcher(text);
		while (m.lookingAt()) {
			tokens.add(m.group(1));
			m.region(m.end(), text.length());
		}
		if (!text.substring(m.regionStart()).isBlank())
			throw new IllegalArgumentException("unexpected text at offset " + m.regionStart());
	}
	
	protected ASTFile parseFile() {
		expect("package");
		ASTFile file = new ASTFile(next());
		expect(";");
		while (pos < tokens.size()) {
			ASTToyNode cls = declaration();
			if (!(cls instanceof ASTClass))
				throw new IllegalArgumentException("a file holds only classes, not " + cls.getName());
			file.addChild(cls);
		}
		return file;
	}
	
	/** Reads the doc comments, keyword and name of a declaration, and a class's body */
	protected ASTToyNode declaration() {
		List<Comment> comments = new ArrayList<Comment>();
		while (peek().startsWith("/**"))
			comments.add(new Comment(next()));
		String keyword = next();
		ASTToyNode node;
		if (keyword.equals("class"))
			node = new ASTClass();
		else if (keyword.equals("field"))
			node = new ASTField();
		else if (keyword.equals("method"))
			node = new ASTMethod();
		else
			throw new IllegalArgumentException("expected class, field or method, found '" + keyword + "'");
		node.name = next();
		node.get_PreComments().addAll(comments);
		if (node instanceof ASTClass) {
			expect("{");
			while (!peek().equals("}"))
				node.addChild(declaration());
		}
		expect(node instanceof ASTClass ? "}" : ";");
		return node;
	}
	
	protected String peek() {
		if (pos >= tokens.size())
			throw new IllegalArgumentException("unexpected end of file");
		return tokens.get(pos);
	}
	
	protected String next() {
		String t = peek();
		pos++;
		return t;
	}
	
	protected void expect(String token) {
		String t = next();
		if (!t.equals(token))
			throw new IllegalArgumentException("expected '" + token + "', found '" + t + "'");
	}
}
