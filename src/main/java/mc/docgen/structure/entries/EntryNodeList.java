/*
 * Ordered list of entries that can group children under named sublists; traverse calls startVisit
 * for each entry, in insertion order, between visit and endVisit of the list itself.
 */
package mc.docgen.structure.entries;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import mc.ast.ASTNode;
import mc.ast.IVisitor;

public class EntryNodeList extends EntryNode {

	protected LinkedList<EntryNode> entries = new LinkedList<EntryNode>();

	public void addEntry(EntryNode node) {
		entries.addLast(node);
	}

	/**
	 * Reuses the first direct NamedEntryList whose name equals name, or creates one and appends
	 * it, so repeated calls with the same name collect children into one sublist, which is
	 * returned.
	 */
	public NamedEntryList addNamedEntry(String name, EntryNode child) {
		NamedEntryList nel = null;
		for (EntryNode e : entries) {
			if (e instanceof NamedEntryList && ((NamedEntryList) e).getName().equals(name)) {
				nel = (NamedEntryList) e;
				break;
			}
		}
		if (nel == null) {
			nel = new NamedEntryList(name);
			this.addEntry(nel);
		}
		nel.addEntry(child);
		return nel;
	}

	public void removeEntry(EntryNode node) {
		entries.remove(node);
	}

	public List<EntryNode> getEntries() {
		return entries;
	}

	@Override
	public void traverse(IVisitor visitor) {
		visitor.visit(this);
		for (EntryNode e : entries)
			visitor.startVisit(e);
		visitor.endVisit(this);
	}

	@Override
	public Collection<ASTNode> get_Children() {
		// Returns a copy, so changes to the result do not touch entries.
		return new Vector<ASTNode>(entries);
	}

	@Override
	public void remove_Child(ASTNode child) {
		if (child instanceof EntryNodeList)
			entries.remove(child);
		// TODO implementing removing of non-EntryNodeList children
	}

}
