/*
 * Gathers only the root's direct DocPackage children, sorts them by name ignoring case, and
 * publishes them as "allPackages". It returns false when the root has no packages.
 */
package mc.docgen.template.calc;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import mc.codegen.TemplateCalculator;
import mc.codegen.TemplateOperator;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocPackage;
import mc.docgen.structure.DocRoot;

public class PackagesCalculator extends TemplateCalculator<DocRoot> {

	@Override
	public boolean calc(DocRoot n, TemplateOperator op) {
		LinkedList<DocPackage> packages = new LinkedList<DocPackage>();
		
		for (DocNode p : n.getChildren()) {
			if (p instanceof DocPackage) {
				packages.add((DocPackage) p);
			}
		}

		Collections.sort(packages, new Comparator<DocPackage>() {

			@Override
			public int compare(DocPackage o1, DocPackage o2) {
				// Null entries sort first; non-null packages need non-null names for
				// compareToIgnoreCase.
				if (o1 == null) return -1;
				if (o2 == null) return 1;
				
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		});

		op.setValue("allPackages", packages);
		
		return !packages.isEmpty();
	}

}
