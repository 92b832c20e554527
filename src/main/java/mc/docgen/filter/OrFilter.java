/*
 * Stops at the first filter that accepts; an empty collection rejects every object.
 */
package mc.docgen.filter;

import java.util.Collection;

public class OrFilter<T> implements IFilter<T>
{
	protected Collection<IFilter<T>> filters;
	public OrFilter(Collection<IFilter<T>> filters)
	{
		this.filters = filters;
	}
	@Override
	public boolean apply(T obj)
	{
		for (IFilter<T> f : filters)
		{
			if (f.apply(obj))
				return true;
		}
		return false;
	}
}
