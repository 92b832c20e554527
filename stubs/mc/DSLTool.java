// Stand-in for the host framework's DSLTool: a tool run with its parameters and error delegator.
package mc;

public class DSLTool implements IModelInfrastructureProvider {
	protected DSLParameters parameters;
	protected IErrorDelegator errorDelegator;

	public DSLTool(DSLParameters parameters, IErrorDelegator errorDelegator) {
		this.parameters = parameters;
		this.errorDelegator = errorDelegator;
	}

	@Override
	public DSLParameters getParameters() { return parameters; }

	public IModelInfrastructureProvider getModelInfrastructureProvider() { return this; }

	public IErrorDelegator getErrorDelegator() { return errorDelegator; }
}
