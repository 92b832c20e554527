// Stand-in for the host framework's GeneratedFile: only the targets a part is written to.
package mc.helper;

public class GeneratedFile {
	/** Where a generated file goes */
	public enum Target {
		GEN
	}
}
