// Stand-in for the host framework's template engine: loads and runs FreeMarker templates from a
// class loader.
package mc.template;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateNotFoundException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class FreeMarkerTemplateEngine {
	/** One configuration, with its template cache, per class loader */
	protected static Map<ClassLoader, Configuration> configurations = new HashMap<ClassLoader, Configuration>();

	protected static synchronized Configuration getConfiguration(ClassLoader loader) {
		Configuration cfg = configurations.get(loader);
		if (cfg == null) {
			cfg = new Configuration(Configuration.VERSION_2_3_34);
			cfg.setTemplateLoader(new MontiCoreTemplateLoader(loader));
			cfg.setObjectWrapper(new DefaultObjectWrapperBuilder(Configuration.VERSION_2_3_34).build());
			cfg.setDefaultEncoding("UTF-8");
			cfg.setLocalizedLookup(false);
			cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
			cfg.setLogTemplateExceptions(false);
			configurations.put(loader, cfg);
		}
		return cfg;
	}

	/**
	 * Loads the template "a.b.c" from a/b/c.ftl, or "a.b.c.ftl" from the same file; null if there
	 * is none. tabSize is the width of a tab in the positions that template errors report.
	 */
	public static Template loadTemplate(String name, ClassLoader loader, int tabSize) throws IOException {
		Configuration cfg = getConfiguration(loader);
		cfg.setTabSize(tabSize);
		String path = name.endsWith(".ftl") ? name.substring(0, name.length() - 4) : name;
		try {
			return cfg.getTemplate(path.replace('.', '/') + ".ftl");
		} catch (TemplateNotFoundException e) {
			return null;
		}
	}

	/** Runs the template on the model and appends its output, also what it wrote before failing */
	public static void run(StringBuilder out, SimpleHash model, Template template) throws TemplateException, IOException {
		StringWriter writer = new StringWriter();
		try {
			template.process(model, writer);
		} finally {
			out.append(writer.toString());
		}
	}
}
