// Stand-in for the host framework's IModelInfrastructureProvider: gives access to the tool's
// parameters.
package mc;

public interface IModelInfrastructureProvider {
	public DSLParameters getParameters();
}
