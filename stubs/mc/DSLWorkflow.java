// Stand-in for the host framework's DSLWorkflow: one step a tool runs on each root of a class.
package mc;

public abstract class DSLWorkflow<T> {
	protected Class<T> responsibleClass;

	public DSLWorkflow(Class<T> responsibleClass) {
		this.responsibleClass = responsibleClass;
	}

	public abstract void run(T dslroot);
}
