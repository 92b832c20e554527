// Stand-in for the host framework's Part: content a workflow attaches to a model for later steps.
package mc.parts;

import mc.helper.GeneratedFile;

public abstract class Part<T> {
	protected String type;
	protected String packageName;
	protected String name;
	protected T content;
	protected GeneratedFile.Target target;
	protected String sourceModelName;
	protected boolean needsPartFile = true;

	protected Part() {
	}

	public Part(String type, String packageName, String name, T content, GeneratedFile.Target target) {
		this.type = type;
		this.packageName = packageName;
		this.name = name;
		this.content = content;
		this.target = target;
	}

	public T getContent() { return content; }

	public void setSourceModelName(String sourceModelName) { this.sourceModelName = sourceModelName; }

	/** Whether the part is written to a file of its own */
	public void setNeedsPartFile(boolean needsPartFile) { this.needsPartFile = needsPartFile; }

	public abstract T deserialize(byte[] cs);
}
