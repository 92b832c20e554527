/*
 * An object passes only if every wrapped filter accepts it; an empty collection accepts
 * everything.
 */
package mc.docgen.filter;

import java.util.Collection;

public class AndFilter<T> implements IFilter<T>
{
	protected Collection<IFilter<T>> filters;
	
	public AndFilter(Collection<IFilter<T>> filters)
	{
		this.filters = filters;
	}

	@Override
	public boolean apply(T obj)
	{
		for (IFilter<T> f : filters)
		{
			if (!f.apply(obj))
				return false;
		}
		return true;
	}
}
