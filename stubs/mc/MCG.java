// Stand-in for the host framework's MCG: the global error log. Everything goes to one error
// delegator, which a host may replace to read what was reported.
package mc;

public class MCG {
	protected static IErrorDelegator errorDelegator = new ErrorDelegator();

	public static void setErrorDelegator(IErrorDelegator ed) {
		errorDelegator = ed;
	}

	public static void addError(String msg) {
		errorDelegator.addError(msg);
	}

	public static void addError(String where, String msg) {
		errorDelegator.addError(where, msg);
	}

	public static void addError(Exception e, ErrorCodeMontiCoreRE code) {
		errorDelegator.addError(code + ": " + e.getMessage());
	}

	public static void addWarning(String msg) {
		errorDelegator.addWarning(msg);
	}
}
