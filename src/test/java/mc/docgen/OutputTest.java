/*
 * Runs the pipeline down to HTML files and reads them back from the output folder: the index,
 * package summaries, unit pages and the package-list.txt other documentation links through, their
 * sorting, template routing, a failing template, template helpers, and templated tags and entries.
 */
package mc.docgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

import example.ASTClass;
import example.ASTField;
import example.ToyDocMain;
import mc.DSLRoot;
import mc.docgen.format.TemplateDocOutputFormat;
import mc.docgen.links.ModelDocLinkResolver;
import mc.docgen.structure.DocLeaf;
import mc.docgen.structure.DocStructure;
import mc.docgen.structure.DocStructurePart;
import mc.docgen.structure.entries.TemplatedEntry;
import mc.docgen.tags.TemplatedTagProcessor;
import mc.docgen.template.DocTemplateOperator;

public class OutputTest extends ToyDocs {
	@Test
	public void generatesTheHtmlDocumentationOfTheModels() throws Exception {
		// The root page and three toy files in two packages, all under the model folder that run
		// documents.
		writeModel("documentation_main.html", "@title Shop\n");
		writeModel("shop/model/Item.toy", "package shop.model; /** A thing. */ class Item { field name; }");
		writeModel("shop/model/Catalog.toy", "package shop.model; class Catalog { }");
		writeModel("shop/orders/Order.toy", "package shop.orders;\n"
				+ "/** Of {@link shop.model.Item}.\n *\n * @author Linus\n */ class Order { method add; }");
		ToyDocMain.run(models, out.getPath(), ed);
		assertEquals(Arrays.asList(), ed.getErrors());
		
		assertTrue(readOutput("index.html").contains("<h1>Shop</h1>"));
		// Each package summary lists its units with their briefs.
		assertTrue(readOutput("shop/model/package-summary.html").contains("<a href=\"Item.html\">Item</a> A thing."));
		String order = readOutput("shop/orders/Order.html");
		// The link from shop/orders to shop/model is relative to the page's folder.
		assertTrue(order, order.contains("<p>Of <code><a href=\"../model/Item.html\">shop.model.Item</a></code>"));
		assertTrue(order, order.contains("<dt>Author</dt><dd>Linus"));
		assertTrue(order, order.contains("<h3 id=\"add\">Method add</h3>"));
		String list = readOutput("package-list.txt");
		// In package-list.txt, p lines hold packages, u lines units and l lines leaves with their
		// anchor.
		assertTrue(list, list.contains("p;shop.orders;shop/orders/package-summary.html\n"));
		assertTrue(list, list.contains("u;shop.model.Item;shop/model/Item.html\n"));
		assertTrue(list, list.contains("l;shop.model.Item.name;shop/model/Item.html#name\n"));
		
		// A resolver on this output folder can link another documentation to these models.
		ModelDocLinkResolver other = new ModelDocLinkResolver(out.toURI());
		assertEquals(out.toURI() + "shop/orders/Order.html", other.resolveModelDoc("shop.orders.Order").getReference());
	}
	
	@Test
	public void calculatorsListPackagesUnitsAndChildrenSorted() throws Exception {
		// The index lists packages, then all units, each sorted by name; the package list keeps
		// each package with its units and their leaves.
		ToyDocMain.document(config, Arrays.asList(root("package b; class beta { } class Alpha { field z; field Y; }"),
				root("package A; class gamma { }")));
		String index = readOutput("index.html");
		assertInOrder(index, ">A</a>", ">b</a>", ">Alpha</a>", ">beta</a>", ">gamma</a>");
		assertInOrder(readOutput("package-list.txt"), "p;A;", "u;A.gamma;", "p;b;", "u;b.Alpha;", "l;b.Alpha.Y;", "l;b.Alpha.z;", "u;b.beta;");
	}
	
	/**
	 * Each part must occur at or after the start of the one before; pos moves to the start of the
	 * match, not its end.
	 */
	static void assertInOrder(String text, String... parts) {
		int pos = 0;
		for (String p : parts) {
			int next = text.indexOf(p, pos);
			assertTrue(p + " after " + pos + " in " + text, next >= 0);
			pos = next;
		}
	}
	
	/** The default format, whose operator is set up by setup before each run */
	static TemplateDocOutputFormat routed(Consumer<DocTemplateOperator> setup) {
		// The default format with a hook on operator creation, so a test can add routes before
		// each run.
		return new TemplateDocOutputFormat() {
			@Override
			protected DocTemplateOperator createTemplateOperator(DSLRoot<?> r) {
				DocTemplateOperator op = super.createTemplateOperator(r);
				setup.accept(op);
				return op;
			}
		};
	}
	
	@Test
	public void routersReplaceTemplatesPerClassOrAlways() throws Exception {
		config.setFormat(routed(op -> {
			op.getOverwriteRouter().add("docgen.html.leaf", "test.leaf");
			op.getClassNameRouter().add("docgen.html.leaf", ASTField.class, "test.field");
			op.getClassNameRouter().add("docgen.html.unit", ASTClass.class, "test.unit");
			// This router returns a template only for the leaf named m and null for every other
			// node.
			op.addTemplateRouter((t, n) -> n instanceof DocLeaf && ((DocLeaf) n).getName().equals("m") ? "test.first" : null);
		}));
		ToyDocMain.document(config, Arrays.asList(root("package a; class C { field f; method m; method n; }")));
		// Field f takes its class route over the overwrite route, m the added router and n the
		// overwrite route; the package page keeps the default template.
		assertEquals("ROUTED C: FIELD-f FIRST-m LEAF-n true\n", readOutput("a/C.html"));
		assertTrue(readOutput("a/package-summary.html").contains("<h1>Package a</h1>"));
	}
	
	@Test
	public void aTemplateErrorIsReportedAndTheOtherPagesAreWritten() throws Exception {
		config.setFormat(routed(op -> op.getClassNameRouter().add("docgen.html.unit", ASTClass.class, "test.broken")));
		ToyDocMain.document(config, Arrays.asList(root("package a; class C { } class D { }")));
		// The broken unit template fails once for each of C and D.
		assertEquals(2, ed.getErrors().size());
		assertTrue(ed.getErrors().get(0).startsWith("Error while executing template \"test.broken\""));
		// A failing page is written empty, while the index and package list still include D.
		assertEquals("", readOutput("a/D.html"));
		assertTrue(readOutput("index.html").contains(">D</a>"));
		assertTrue(readOutput("package-list.txt").contains("u;a.D;a/D.html"));
	}
	
	@Test
	public void templateHelpersCopyFilesSetGlobalsAndResolvePaths() throws Exception {
		config.setFormat(new TemplateDocOutputFormat("test.root", "html"));
		ToyDocMain.document(config, Arrays.asList(root("package a; class C { }")));
		// test.root writes a/b/page.html with its path, the relative way back to the root and to
		// the copied stylesheet.
		assertEquals("hello;a/b/page.html;../..;../../css/style.css\n", readOutput("a/b/page.html"));
		assertEquals("body { color: black; }\n", readOutput("css/style.css"));
		// The missing file is reported and nothing is copied for it.
		assertEquals(Arrays.asList("test/missing.css: Unable to copy File, File Not Found."), ed.getErrors());
		assertFalse(new File(out, "missing.css").exists());
	}
	
	@Test
	public void templatedTagsAndEntriesAreRenderedByTheirTemplates() throws Exception {
		// The tag renders through its template with "!" added; the output shows the argument
		// uppercased and followed by it.
		config.addTagProcessor("shout", new TemplatedTagProcessor("test.shout", "!"));
		DocStructure s = structure("package a; /** Say {@shout hi}. */ class C { }");
		child(s.getRoot(), "a", "C").addEntry(new TemplatedEntry("test.entry", "payload"));
		// The entry is added after generation, so the merger runs by hand on this structure.
		new DocumentationMerger(config).run(List.of(new DocStructurePart(s)));
		String page = readOutput("a/C.html");
		assertTrue(page, page.contains("<p>Say HI!\n. </p>"));
		assertTrue(page, page.contains("ENTRY payload"));
	}
}
