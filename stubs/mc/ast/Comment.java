// Stand-in for the host framework's Comment: the text of one comment, delimiters included.
package mc.ast;

public class Comment {
	protected String text;

	public Comment(String text) {
		this.text = text;
	}

	public String getText() { return text; }
}
