// Stand-in for the host framework's ISTEntry: an entry of a symbol table, as the documentation
// generator links to it.
package interfaces2;

public interface ISTEntry {
	public String getName();

	public STEntryState getEntryState();
}
