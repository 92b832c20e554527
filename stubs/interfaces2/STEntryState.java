// Stand-in for the host framework's STEntryState: how far a symbol-table entry has been resolved.
package interfaces2;

public enum STEntryState {
	UNQUALIFIED, QUALIFIED
}
