// Stand-in for the host framework's template loader: finds templates and other resources on a
// class loader's classpath.
package mc.template;

import freemarker.cache.URLTemplateLoader;

import java.net.URL;

public class MontiCoreTemplateLoader extends URLTemplateLoader {
	protected ClassLoader loader;

	public MontiCoreTemplateLoader(ClassLoader loader) {
		this.loader = loader;
	}

	/** The resource at the path, e.g. "docgen/html/frame_root.ftl", or null */
	@Override
	protected URL getURL(String name) {
		return loader.getResource(name);
	}
}
