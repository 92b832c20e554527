package mc.docgen.structure.group;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocNode;

/**
 * A simple grouping class that checks child node's type name and groups these
 * children based on their plural type name.
 */
public class TypenameNodeGrouper implements INodeGrouper {

	protected Comparator<DocNode> comparator;

	public TypenameNodeGrouper() {
		// The default orders nodes by key, ignoring case, and puts null nodes last.
		this(new Comparator<DocNode>() {
			@Override
			public int compare(DocNode o1, DocNode o2) {
				if (o1 == null && o2 == null)
					return 0;
				if (o1 == null)
					return 1;
				// Keys equal apart from case are then ordered by case, so the TreeSet keeps both.
				int c = o1.getKey().compareToIgnoreCase(o2.getKey());
				return c != 0 ? c : o1.getKey().compareTo(o2.getKey());
			}
		});
	}

	public TypenameNodeGrouper(Comparator<DocNode> comparator) {
		this.comparator = comparator;
	}

	@Override
	public Collection<Group> getGroups(DocContainer container) {
		// The TreeMap returns groups sorted by plural type name.
		SortedMap<String, Group> groups = new TreeMap<String, Group>();
		for (DocNode c : container.getChildren()) {
			String name = getGroupName(c);
			Group g = groups.get(name);
			if (g == null) {
				g = new Group(name, new TreeSet<DocNode>(comparator));
				groups.put(name, g);
			}
			g.getContent().add(c);
		}
		return groups.values();
	}

	protected String getGroupName(DocNode n) {
		return n.getTypeNamePlural();
	}

}
