package mc.docgen.structure.group;

import java.util.Collection;

import mc.docgen.structure.DocContainer;

/**
 * This is responsible to create groups out of the given {@link DocContainer}.
 */
public interface INodeGrouper {

	/**
	 * Splits the container's children into named groups; grouping and order are up to the
	 * implementation.
	 */
	Collection<Group> getGroups(DocContainer container);
}
