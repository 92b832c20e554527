// Stand-in for the host framework's tool parameters: where models are read and output written.
package mc;

import java.io.File;

public class DSLParameters {
	protected File[] modelpath;
	protected String genOutputdir;
	protected String rootOutputdir;

	public DSLParameters(File[] modelpath, String genOutputdir, String rootOutputdir) {
		this.modelpath = modelpath;
		this.genOutputdir = genOutputdir;
		this.rootOutputdir = rootOutputdir;
	}

	/** Folders and jars searched for model files, in order */
	public File[] getModelpath() { return modelpath; }

	public String getGenOutputdir() { return genOutputdir; }

	public String getRootOutputdir() { return rootOutputdir; }
}
