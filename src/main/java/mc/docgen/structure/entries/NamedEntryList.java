/*
 * Entry list carrying a name, by which addNamedEntry finds and reuses it.
 */
package mc.docgen.structure.entries;

public class NamedEntryList extends EntryNodeList {

	protected String name;

	public NamedEntryList(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
