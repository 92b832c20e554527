// Stand-in for the host framework's ErrorDelegator: records every error and warning, so a host
// can tell whether a run failed, and prints them as they come.
package mc;

import java.util.ArrayList;
import java.util.List;

public class ErrorDelegator implements IErrorDelegator {
	protected List<String> errors = new ArrayList<String>();
	protected List<String> warnings = new ArrayList<String>();

	public List<String> getErrors() { return errors; }

	public List<String> getWarnings() { return warnings; }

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
		warnings.add(msg);
		System.err.println("WARNING: " + msg);
	}
}
