// Stand-in for the host framework's NameHelper: conversions between qualified names and paths.
package mc.helper;

import java.util.List;

public class NameHelper {

	/** ["a", "b", "C"] gives "a.b.C". */
	public static String dotSeparatedStringFromList(List<String> parts) {
		return String.join(".", parts);
	}

	/** The folder of a qualified name: "a.b.package" gives "a/b", "main" gives "". */
	public static String getPath(String qualifiedName) {
		int pos = qualifiedName.lastIndexOf('.');
		if (pos < 0)
			return "";
		return qualifiedName.substring(0, pos).replace('.', '/');
	}
}
