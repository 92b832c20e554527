/*
 * Wraps a DocStructure as a Part named after this class, with the filename "index" and the
 * generated-file target, and never needing a part file. Serializing or deserializing it throws
 * NotImplementedException.
 */
package mc.docgen.structure;

import java.io.ByteArrayOutputStream;

import mc.helper.GeneratedFile;
import mc.helper.NotImplementedException;
import mc.parts.Part;

/** Part of a complete {@link DocStructure}. */
public class DocStructurePart extends Part<DocStructure> {
	
	protected DocStructurePart() {
		setNeedsPartFile(false);
	}
	
	public DocStructurePart(DocStructure content) {
		super(DocStructurePart.class.getCanonicalName(), "", "index", content, GeneratedFile.Target.GEN);
		setNeedsPartFile(false);
	}
	
	public ByteArrayOutputStream serialize() {
		throw new NotImplementedException();
	}
	
	@Override
	public DocStructure deserialize(byte[] cs) {
		throw new NotImplementedException();
	}
	
	/**
	 * Both constructors turn off the part file, so empty instances made here match those built
	 * from a DocStructure.
	 */
	protected Part<DocStructure> create() {
		return new DocStructurePart();
	}
}
