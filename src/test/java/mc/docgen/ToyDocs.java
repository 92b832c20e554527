package mc.docgen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import example.ToyDocMain;
import example.ToyRoot;
import mc.DSLParameters;
import mc.DSLTool;
import mc.ErrorDelegator;
import mc.MCG;
import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocStructure;

/**
 * Tests over the toy DSL's tool with a temporary model folder and output folder, configured and
 * joined as ToyDocMain does it.
 */
public abstract class ToyDocs {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	protected ErrorDelegator ed = new ErrorDelegator();
	protected File models;
	protected File out;
	protected DSLTool tool;
	protected DocConfiguration config;
	
	@Before
	public void setUpTool() throws IOException {
		models = tmp.newFolder("models");
		out = new File(tmp.getRoot(), "out");
		MCG.setErrorDelegator(ed);
		tool = new DSLTool(new DSLParameters(new File[] { models }, out.getPath(), out.getPath()), ed);
		config = ToyDocMain.configure(tool);
	}
	
	public ToyRoot root(String toyText) {
		return ToyDocMain.parse(tool, "m.toy", toyText);
	}
	
	/** The structure that DocumentationWorkflow attaches to the model */
	public DocStructure structure(String toyText) {
		ToyRoot root = root(toyText);
		new DocumentationWorkflow<ToyRoot>(ToyRoot.class, config).run(root);
		return (DocStructure) root.getParts().get(0).getContent();
	}
	
	/** The structure with its comments parsed */
	public DocStructure parsed(String toyText) {
		DocStructure s = structure(toyText);
		config.getFormat().parseComments(s.getRoot());
		return s;
	}
	
	/** The node reached from n through the children with these keys */
	public static DocNode child(DocNode n, String... keys) {
		for (String key : keys) {
			DocNode found = null;
			for (DocNode c : ((DocContainer) n).getChildren())
				if (c.getKey().equals(key))
					found = c;
			if (found == null)
				throw new AssertionError("no child " + key + " in " + n.getKey());
			n = found;
		}
		return n;
	}
	
	public void writeModel(String path, String text) throws IOException {
		File f = new File(models, path);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}
	
	public String readOutput(String path) throws IOException {
		return Files.readString(new File(out, path).toPath());
	}
}
