/*
 * Childless entry pairing a template string with an optional data object; both are replaceable,
 * and the one-argument constructor leaves data null.
 */
package mc.docgen.structure.entries;

public class TemplatedEntry extends EntryNode {

	protected String template;

	protected Object data;

	public TemplatedEntry(String template, Object data) {
		super();
		this.template = template;
		this.data = data;
	}

	public TemplatedEntry(String template) {
		this(template, null);
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String t) {
		template = t;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object d) {
		data = d;
	}

}
