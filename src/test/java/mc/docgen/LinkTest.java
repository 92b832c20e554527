/*
 * Checks how links resolve and are shown: intern links to model nodes, symbol table entries by
 * their state, JavaDoc links through a package-list and anchors of class pages, links into other
 * model documentation through a package-list.txt, and the output format's rules for keys,
 * references, escaping and link display.
 */
package mc.docgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import example.ASTClass;
import example.ToyRoot;
import interfaces2.ISTEntry;
import interfaces2.STEntryState;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.links.JavaDocLinkResolver;
import mc.docgen.links.LinkInfo;
import mc.docgen.links.ModelDocLinkResolver;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocRoot;
import mc.docgen.structure.generator.GenericDocStructureGenerator;

public class LinkTest extends ToyDocs {
	/**
	 * A minimal ISTEntry returning the given name and state.
	 */
	static ISTEntry entry(String name, STEntryState state) {
		return new ISTEntry() {
			@Override
			public String getName() { return name; }
			
			@Override
			public STEntryState getEntryState() { return state; }
		};
	}
	
	@Test
	public void internLinksResolveTypedAndUntypedAndSymbolTableEntries() {
		// a.C.x links to the anchor of field x on C's page; intern names the default resolver,
		// while the unknown resolver nosuch leaves the plain text.
		DocRoot root = parsed("package a;\nclass C { field x; }\n"
				+ "/** To {@link a.C.x}, {@link intern a.C} and {@link nosuch a.C}. */ class D { }").getRoot();
		DocNode d = child(root, "a", "D");
		assertTrue(d.getText(), d.getText().startsWith("<p>To <code><a href=\"C.html#x\">C.x</a></code>\n, "
				+ "<code><a href=\"C.html\">C</a></code>\n and nosuch a.C\n. </p>"));
		// A qualified entry resolves to a reference relative to the output root; an unqualified
		// one gives the shared INVALID link itself.
		assertEquals("a/C.html", config.resolveLink(null, entry("a.C", STEntryState.QUALIFIED), d).getReference());
		assertSame(LinkInfo.INVALID, config.resolveLink(null, entry("a.C", STEntryState.UNQUALIFIED), d));
	}
	
	@Test
	public void javaDocLinksReadThePackageListAndClassPages() throws Exception {
		File javadoc = tmp.newFolder("javadoc");
		Files.writeString(new File(javadoc, "package-list").toPath(), "java.lang\njava.util\n");
		new File(javadoc, "java/lang").mkdirs();
		// The package-list gives the known packages, and the class page only declares anchors, in
		// both lower and upper case tag forms.
		Files.writeString(new File(javadoc, "java/lang/String.html").toPath(),
				"<a name=\"length()\"></a><a name=\"indexOf(int)\"></a>\n<A NAME=\"indexOf(java.lang.String, int)\"></A>\n");
		config.addLinkResolver("java", new JavaDocLinkResolver(javadoc.toURI()));
		// String in the link is matched as java.lang.String; in the href the anchor is
		// percent-encoded, and extern links get class extern, target _blank and an (ext.) marker.
		DocNode c = child(parsed("package a;\n/** Uses {@link java java.lang.String#indexOf(String, int)} in "
				+ "{@link java java.lang}. */ class C { }").getRoot(), "a", "C");
		String base = javadoc.toURI().toString();
		assertTrue(c.getText(), c.getText().startsWith("<p>Uses <code><a href=\"" + base
				+ "java/lang/String.html#indexOf%28java.lang.String%2C%20int%29\" class=\"extern\" target=\"_blank\">"
				+ "java.lang.String.indexOf(java.lang.String, int)</a><span class=\"externlink\">(ext.)</span></code>\n in <code><a href=\""
				+ base + "java/lang/package-summary.html\""));
		
		// A class of a listed package that has no anchors or page gives an invalid link, shown as
		// its name after an UNKNOWN LINK marker.
		LinkInfo unknown = config.resolveLink("java", entry("java.lang.Nope", STEntryState.QUALIFIED), c);
		assertFalse(unknown.isValid());
		assertEquals("<code><!-- UNKNOWN LINK -->java.lang.Nope</code>", config.getFormat().displayLink(unknown, c.getReference()));
	}
	
	@Test
	public void modelDocLinksReadAPackageListAndComeAfterInternOnes() throws Exception {
		File other = tmp.newFolder("other");
		// Each line reads kind;name;path, p for a package and u for a unit; the malformed last
		// line does not stop the others from resolving.
		Files.writeString(new File(other, "package-list.txt").toPath(),
				"p;o;o/package-summary.html\nu;o.Thing;o/Thing.html\nu;a.C;o/C.html\nbad line\n");
		config.addLinkResolver("model", new ModelDocLinkResolver(other.toURI()));
		DocNode c = child(structure("package a; class C { }").getRoot(), "a", "C");
		// Without a resolver name, o.Thing, which the model lacks, is found in the other
		// documentation and is extern.
		LinkInfo thing = config.resolveLink(null, "o.Thing", c);
		assertEquals(other.toURI() + "o/Thing.html", thing.getReference());
		assertTrue(thing.isExtern());
		// a.C, which the model has, stays intern without a resolver name; naming the model
		// resolver reaches the list's entry instead.
		assertEquals("a/C.html", config.resolveLink(null, "a.C", c).getReference());
		assertEquals(other.toURI() + "o/C.html", config.resolveLink("model", "a.C", c).getReference());
		assertSame(LinkInfo.INVALID, config.resolveLink("model", "o.Nothing", c));
	}
	
	@Test
	public void outputFormatRules() {
		GenericDocStructureGenerator gen = new GenericDocStructureGenerator();
		gen.addUnit(ASTClass.class);
		config.addStructureGenerator(ToyRoot.class, gen);
		DocRoot root = structure("package a.b; class C { }").getRoot();
		IDocOutputFormat format = config.getFormat();
		
		// Characters not allowed in a key become dashes, a run of them one dash, so "> " gives a
		// single dash.
		assertEquals("List-String-x", format.generateKeyFromName("List<String> x"));
		assertEquals("a/b/package-summary.html", child(root, "a.b").getReference());
		assertEquals("Class", format.getReadableTypeName(child(root, "a.b", "C")));
		assertEquals("Package", format.getReadableTypeName(child(root, "a.b")));
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;", format.escape("<a href=\"x\">&"));
		assertEquals("<code>a&lt;b</code>", format.escapeCode("a<b"));
		
		// Intern references are made relative to the current page: seen from a/b/C.html,
		// a/x/D.html becomes ../x/D.html.
		assertEquals("<code><a href=\"../x/D.html#y\">D.y</a></code>",
				format.displayLink(new LinkInfo("a/x/D.html#y", "D.y", false), "a/b/C.html"));
		// The three-argument form shows the given text in place of the link's display name.
		assertEquals("<code><a href=\"http://host/p\" class=\"extern\" target=\"_blank\">shown</a><span class=\"externlink\">(ext.)</span></code>",
				format.displayLink(new LinkInfo("http://host/p", "P"), "shown", "a/b/C.html"));
		assertEquals("<!-- UNKNOWN LINK -->", format.displayLink(LinkInfo.INVALID, "a/b/C.html"));
		// With a name, the invalid link shows it unescaped inside code; without one, only the
		// marker.
		assertEquals("<code><!-- UNKNOWN LINK -->a<b</code>", format.displayLink(LinkInfo.INVALID, "a<b", "a/b/C.html"));
		
		// A blank line becomes the paragraph string and a single line end the break string; the
		// two trailing line ends give one newline.
		assertEquals("a\n<br>\nb\n<p>\nc\n", format.prepareMultiLineStringForOutput("a\nb\n\nc\n\n", "<p>", "<br>"));
	}
}
