package mc.docgen.structure.entries;

/**
 * Leaf entry holding output text; inline tags print it through toString.
 */
public class TextEntry extends EntryNode {

	protected String text;

	public TextEntry(String text) {
		super();
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String t) {
		text = t;
	}

	@Override
	public String toString() {
		return text;
	}

}
