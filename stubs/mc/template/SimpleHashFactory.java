// Stand-in for the host framework's SimpleHashFactory: template data models whose values templates
// can call Java methods on.
package mc.template;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;

import java.util.Map;

public class SimpleHashFactory {
	protected static SimpleHashFactory instance = new SimpleHashFactory();

	/** A BeansWrapper: beans keep their methods, lists and maps read as sequences and hashes */
	protected ObjectWrapper wrapper = new DefaultObjectWrapperBuilder(Configuration.VERSION_2_3_34).build();

	public static SimpleHashFactory getInstance() { return instance; }

	public SimpleHash createSimpleHash() {
		return new SimpleHash(wrapper);
	}

	/** A new model holding a copy of the map */
	public SimpleHash createSimpeHash(Map<?, ?> map) {
		return new SimpleHash(map, wrapper);
	}
}
