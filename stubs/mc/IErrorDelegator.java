// Stand-in for the host framework's IErrorDelegator: where a model's errors and warnings go.
package mc;

public interface IErrorDelegator {
	public void addError(String msg);

	public void addError(String where, String msg);

	public void addWarning(String msg);
}
