/*
 * Checks how doc comments of toy models become HTML text, briefs and tag entries: paragraphs, line
 * breaks and escapes, the first sentence as brief, root and package pages read from a folder or a
 * jar of the model path, known and unknown tags, and user tag processors. Errors collect on the
 * shared delegator ed.
 */
package mc.docgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

import example.ToyDocMain;
import example.ToyRoot;
import mc.DSLParameters;
import mc.DSLTool;
import mc.ast.Comment;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocRoot;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.NamedEntryList;
import mc.docgen.structure.entries.TextEntry;
import mc.docgen.tags.LinkDummyTagProcessor;

public class CommentTest extends ToyDocs {
	@Test
	public void preCommentsGiveParagraphsLineBreaksEscapesAndTheFirstSentence() {
		// Both comments before C are used, each as its own paragraph; a blank comment line starts
		// a new paragraph, backslash-n gives a line break, and a backslash before a brace or
		// another backslash is dropped while the character stays.
		DocNode c = child(parsed("package a;\n"
				+ "/**\n * Reads a file. Then closes it,\n * or not.\n *\n * Second\\nline \\{@code x} and \\\\ done\n */\n"
				+ "/** Another comment. */ class C { field x; }").getRoot(), "a", "C");
		assertEquals("<p>Reads a file. Then closes it, or not. </p><p>Second<br/>line {@code x} and \\ done </p>"
				+ "<p>Another comment. </p>", c.getText());
		// The brief is only the first sentence, so the text after "Reads a file." is left out of
		// it.
		assertEquals("Reads a file.", c.getBrief());
		// A field without a comment gets empty text.
		assertEquals("", child(c, "x").getText());
		
		ToyRoot model = root("package a; class E { }");
		// An empty doc comment added to the AST by hand also gives empty text.
		model.getAst().get_Children().iterator().next().get_PreComments().add(new Comment("/**/"));
		DocRoot root = config.getDocStructureGenerator(model).generate(model).getRoot();
		config.getFormat().parseComments(root);
		assertEquals("", child(root, "a", "E").getText());
	}
	
	/**
	 * The title tag sets the root's name; the rest becomes its text, with the link rendered.
	 */
	static final String ROOT_DOC = "@title Shop\n\nAll about {@link a.b}.\n";
	
	@Test
	public void rootAndPackageDocsAreReadFromAFolderOfTheModelPath() throws Exception {
		writeModel("documentation_main.html", ROOT_DOC);
		writeModel("a/b/package.html", "The a.b package.\n");
		DocRoot root = parsed("package a.b; class C { }").getRoot();
		assertEquals("Shop", root.getName());
		// The link to package a.b points at its package-summary page.
		assertEquals("\n<p>All about <code><a href=\"a/b/package-summary.html\">a.b</a></code>\n. </p>", root.getText());
		assertEquals("<p>The a.b package. </p>", child(root, "a.b").getText());
	}
	
	@Test
	public void rootAndPackageDocsAreReadFromAJarOfTheModelPath() throws Exception {
		File jar = tmp.newFile("docs.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("documentation_main.html"));
			out.write(ROOT_DOC.getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("a/b/package.html"));
			out.write("From the jar.".getBytes(StandardCharsets.UTF_8));
		}
		// The model path is an empty folder followed by the jar, so both pages can only come from
		// the jar.
		DSLTool tool = new DSLTool(new DSLParameters(new File[] { tmp.newFolder("empty"), jar }, out.getPath(), out.getPath()), ed);
		DocConfiguration config = ToyDocMain.configure(tool);
		ToyRoot model = ToyDocMain.parse(tool, "m.toy", "package a.b; class C { }");
		DocRoot root = config.getDocStructureGenerator(model).generate(model).getRoot();
		config.getFormat().parseComments(root);
		assertEquals("Shop", root.getName());
		assertEquals("<p>From the jar. </p>", child(root, "a.b").getText());
	}
	
	/** Each named entry list of the node, with its entries' texts */
	static Map<String, String> entries(DocNode n) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (EntryNode e : n.getEntries().getEntries()) {
			StringBuilder texts = new StringBuilder();
			// Every entry of the node must be a NamedEntryList of TextEntry items, or the casts
			// fail; texts are trimmed and joined without separator.
			for (EntryNode t : ((NamedEntryList) e).getEntries())
				texts.append(((TextEntry) t).getText().trim());
			m.put(((NamedEntryList) e).getName(), texts.toString());
		}
		return m;
	}
	
	@Test
	public void tagsSetTheBriefAndAddEntries() {
		// Tags ignore case, so both author lines join one Author entry while @authors keeps its
		// own; @rev is shown as Revision.
		DocNode c = child(parsed("package a;\n/**\n * Text with {@code a<b} and {@escape <i>}.\n *\n"
				+ " * @brief The brief.\n * @hint Take care.\n * @version 2\n * @rev 7\n * @author Ann,\n * @AUTHOR Bob\n"
				+ " * @authors Cy\n * @date 1.2.2025\n * @see D\n * @link D\n */ class C { } class D { }").getRoot(), "a", "C");
		assertEquals("The brief.", c.getBrief());
		// {@code} escapes its text inside code tags, {@escape} only escapes; the @brief text is
		// also added to the text as a paragraph.
		assertTrue(c.getText().startsWith("<p>Text with <code>a&lt;b</code>\n and &lt;i&gt;\n. </p><p>The brief.</p>\n"));
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("Hint", "Take care.");
		expected.put("Version", "2");
		expected.put("Revision", "7");
		expected.put("Author", "Ann, Bob");
		expected.put("Authors", "Cy");
		// GregorianCalendar counts months from zero, so the middle number 2 of the tag is 1 here;
		// the date is shown in the default locale's format.
		expected.put("Date", DateFormat.getDateInstance().format(new GregorianCalendar(2025, 1, 1).getTime()));
		expected.put("See", "<code><a href=\"D.html\">D</a></code>");
		expected.put("Link", "<code><a href=\"D.html\">D</a></code>");
		assertEquals(expected, entries(c));
		assertTrue(ed.getErrors().isEmpty());
	}
	
	@Test
	public void anUnknownTagIsReportedAndKeptAndABadDateIsReportedAndDropped() {
		DocNode c = child(parsed("package a;\n/** Uses {@foo bar} here.\n *\n * @date someday\n */ class C { }").getRoot(), "a", "C");
		// The unknown inline tag stays in the text as written; the bad date is reported and gives
		// no entry.
		assertTrue(c.getText().startsWith("<p>Uses {@foo bar} here. </p>"));
		assertTrue(entries(c).isEmpty());
		assertEquals(Arrays.asList("0xA0918 Unknown Tag 'foo' in node 'a.C'!", "0xA0920 Error while parsing Date 'someday'!"), ed.getErrors());
	}
	
	@Test
	public void userTagProcessorsAreUsed() {
		// Registered as Ref, the processor serves both {@ref} and @ref; the inline form prints its
		// argument unescaped.
		config.addTagProcessor("Ref", new LinkDummyTagProcessor());
		DocNode c = child(parsed("package a;\n/** See {@ref <b>raw</b>}.\n *\n * @ref elsewhere\n */ class C { }").getRoot(), "a", "C");
		assertTrue(c.getText().startsWith("<p>See <b>raw</b>\n. </p>"));
		assertEquals("elsewhere", entries(c).get("Ref"));
	}
}
