// Stand-in for the host framework's TemplateCalculator: Java code a template runs on a node,
// usually to set values for the template through the operator.
package mc.codegen;

public abstract class TemplateCalculator<T> {
	/** Does the calculation on node; the result tells whether it applied */
	public abstract boolean calc(T node, TemplateOperator op);
}
