/*
 * Inverts one wrapped filter, accepting exactly what it rejects.
 */
package mc.docgen.filter;

public class NotFilter<T> implements IFilter<T>
{
	protected IFilter<T> client;
	public NotFilter(IFilter<T> client)
	{
		this.client = client;
	}
	@Override
	public boolean apply(T obj)
	{
		return !client.apply(obj);
	}
}
