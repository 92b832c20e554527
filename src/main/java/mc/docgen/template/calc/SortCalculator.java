/*
 * Publishes a name-sorted copy of a container's direct children as "sorted", leaving the
 * container's own child list in its order.
 */
package mc.docgen.template.calc;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocNode;

public class SortCalculator extends TemplateCalculator<DocContainer> {

	@Override
	public boolean calc(DocContainer node, TemplateOperator op) {
		LinkedList<DocNode> sorted = new LinkedList<DocNode>();
		sorted.addAll(node.getChildren());
		
		// Collections.sort is stable, so children whose names differ only in case keep their
		// original relative order.
		Collections.sort(sorted, new Comparator<DocNode>() {
			@Override
			public int compare(DocNode o1, DocNode o2) {
				if (o1 == null) return -1;
				if (o2 == null) return 1;
				
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		});
		
		op.setValue("sorted", sorted);
		return true;
	}

}
