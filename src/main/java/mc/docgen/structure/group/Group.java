/*
 * Named collection of doc nodes; groups are ordered and compared equal by name alone, ignoring
 * content.
 */
package mc.docgen.structure.group;

import java.util.Collection;

import mc.docgen.structure.DocNode;

public class Group implements Comparable<Group> {

	protected String name = "";
	protected Collection<DocNode> content;

	public Group(String name, Collection<DocNode> content) {
		super();
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public Collection<DocNode> getContent() {
		return content;
	}

	@Override
	public int compareTo(Group o) {
		// String natural ordering is case-sensitive, so a group named "B" sorts before one named
		// "a".
		return name.compareTo(o.name);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Group) {
			Group gobj = (Group) obj;
			return name.equals(gobj.name);
		}
		return false;
	}

}
