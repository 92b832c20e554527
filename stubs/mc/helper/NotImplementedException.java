// Stand-in for the host framework's NotImplementedException.
package mc.helper;

public class NotImplementedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
