/*
 * Collects every DocUnit below a container, descending only through DocPackage children. It sorts
 * the units by name, ignoring case, and stores the list as "allUnits" on the operator, always
 * reporting success.
 */
package mc.docgen.template.calc;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocPackage;
import mc.docgen.structure.DocUnit;

public class AllUnitsCalculator extends TemplateCalculator<DocContainer> {

	@Override
	public boolean calc(DocContainer node, TemplateOperator op) {
		LinkedList<DocUnit> units = new LinkedList<DocUnit>();
		addUnits(node, units);
		Collections.sort(units, new Comparator<DocUnit>() {

			@Override
			public int compare(DocUnit o1, DocUnit o2) {
				// Null entries sort first; any non-null unit must have a non-null name, or
				// compareToIgnoreCase throws.
				if (o1 == null)
					return -1;
				if (o2 == null)
					return 1;
				
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		});
		op.setValue("allUnits", units);
		return true;
	}

	/**
	 * Works depth-first; children that are neither units nor packages are skipped, and nothing
	 * inside a unit is visited.
	 */
	protected static void addUnits(DocContainer container, List<DocUnit> result) {
		for (DocNode child : container.getChildren()) {
			if (child instanceof DocUnit) {
				result.add((DocUnit) child);
			} else if (child instanceof DocPackage) {
				addUnits((DocContainer) child, result);
			}
		}
	}
}
