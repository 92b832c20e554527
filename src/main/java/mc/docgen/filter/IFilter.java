package mc.docgen.filter;

/**
 * Basic Filter
 *   tests whether an object passes the filter
 *
 * @param <T> the Type of the tested objects
 */
public interface IFilter<T>
{
	/**
	 * AndFilter and OrFilter short-circuit, so implementations may not all be called.
	 */
	public boolean apply(T obj);
}
