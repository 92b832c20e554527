// Stand-in for the host framework's PartMerger: a step run once over the parts of one class that
// all models' workflows attached.
package mc.parts;

import java.util.Collection;

public abstract class PartMerger<P extends Part<?>> {
	protected Class<P> partClass;

	public PartMerger(Class<P> partClass) {
		this.partClass = partClass;
	}

	public abstract StringBuilder run(Collection<P> parts);
}
