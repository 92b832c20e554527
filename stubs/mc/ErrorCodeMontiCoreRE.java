// Stand-in for the host framework's runtime error codes, with the one the generator reports.
package mc;

public enum ErrorCodeMontiCoreRE {
	EncodingError
}
