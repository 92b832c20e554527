// Stand-in for the host framework's ErrorDelegator: records every error, so a host can tell
// whether a run failed, and prints errors and warnings as they come.
package mc;

import java.util.ArrayList;
import java.util.List;

public class ErrorDelegator implements IErrorDelegator {
	protected List<String> errors = new ArrayList<String>();

	public List<String> getErrors() { return errors; }

	@Override
	public void addError(String msg) {
		errors.add(msg);
		System.err.println("ERROR: " + msg);
	}

	@Override
	public void addError(String where, String msg) {
		addError(where + ": " + msg);
	}

	@Override
	public void addWarning(String msg) {
		System.err.println("WARNING: " + msg);
	}
}
