/*
 * Checks how the documentation structure is built from toy models: units and leaves of the generic
 * generator, node class infos that filter and rename, a visitor generator, filters, merging
 * models, grouping, deleting and deep cloning, and the workflow's reports. MODEL nests class D
 * with its field z inside C.
 */
package mc.docgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import example.ASTClass;
import example.ASTField;
import example.ASTFile;
import example.ASTToyNode;
import example.ToyDocMain;
import example.ToyRoot;
import mc.ast.ASTNode;
import mc.docgen.filter.AndFilter;
import mc.docgen.filter.IFilter;
import mc.docgen.filter.NotFilter;
import mc.docgen.filter.OrFilter;
import mc.docgen.format.TemplateDocOutputFormat;
import mc.docgen.structure.DocContainer;
import mc.docgen.structure.DocLeaf;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocRoot;
import mc.docgen.structure.DocStructure;
import mc.docgen.structure.DocUnit;
import mc.docgen.structure.generator.DocStructureGenerator;
import mc.docgen.structure.generator.GenericDocStructureGenerator;
import mc.docgen.structure.generator.NodeClassInfo;
import mc.docgen.structure.group.Group;

public class StructureTest extends ToyDocs {
	static final String MODEL = "package a.b; class C { field x; method y; class D { field z; } }";
	
	@Test
	public void registeredClassesBecomeUnitsAndLeavesInTheFilesPackage() {
		DocRoot root = structure(MODEL).getRoot();
		DocUnit c = (DocUnit) child(root, "a.b", "C");
		DocLeaf x = (DocLeaf) child(c, "x");
		assertEquals("a.b", child(root, "a.b").getQualifiedName());
		assertEquals("Class", c.getTypeName());
		assertEquals("Fields", x.getTypeNamePlural());
		assertEquals("Method", child(c, "y").getTypeName());
		// A leaf takes its comment from its own AST node, and fromAST maps that node back to the
		// leaf.
		assertSame(x.getASTNode(), x.getASTCommentNode());
		assertSame(x, DocNode.fromAST(x.getASTNode()));
		assertEquals("a.b.C.D.z", child(c, "D", "z").getQualifiedName());
		// A nested unit's page lies in a folder named after the outer unit; a leaf is an anchor on
		// its unit's page.
		assertEquals("a/b/C/D.html", child(c, "D").getReference());
		assertEquals("a/b/C.html#x", x.getReference());
	}
	
	@Test
	public void nodeClassInfoRejectsANodeButKeepsItsChildrenAndMayNameIt() {
		GenericDocStructureGenerator gen = new GenericDocStructureGenerator();
		// Rejecting C drops only C: its nested D moves up into the package under the key keyName
		// gives, and with no leaf infos D stays empty.
		gen.addUnit(new NodeClassInfo(ASTClass.class) {
			@Override
			public boolean filter(ASTNode node) {
				return !((ASTClass) node).getName().equals("C");
			}
			
			@Override
			public String keyName(ASTNode node) {
				// keyName is given the DocNode being built, so the cast reads its name.
				return "k_" + ((DocNode) node).getName();
			}
		});
		config.addStructureGenerator(ToyRoot.class, gen);
		DocRoot root = structure(MODEL).getRoot();
		DocUnit d = (DocUnit) child(root, "a.b", "k_D");
		assertEquals(1, ((DocContainer) child(root, "a.b")).size());
		assertTrue(d.isEmpty());
		assertEquals("Class", d.getTypeName());
	}
	
	/** Builds packages, classes and fields through visit methods */
	public static class ToyGenerator extends DocStructureGenerator {
		/**
		 * Visit methods are picked by the node's class; endVisit methods close what visit opened,
		 * in the same nesting.
		 */
		public void visit(ASTFile f) {
			getStructure().beginPackage(String.join(".", f.getPackage()));
		}
		
		public void endVisit(ASTFile f) {
			getStructure().endPackage();
		}
		
		public void visit(ASTClass c) {
			getStructure().beginUnit(c.getName(), c);
		}
		
		public void endVisit(ASTClass c) {
			getStructure().endUnit();
		}
		
		public void visit(ASTField f) {
			// Only fields pass through the filter; packages and classes are begun unconditionally.
			if (filterNode(f))
				getStructure().addLeaf(f.getName(), f);
		}
		
		/**
		 * Called for every node, file included, along with its own visit method; method y has no
		 * other visit, so it is only recorded.
		 */
		public void visit(ASTToyNode n) {
			visited.add(n.getName());
		}
		
		List<String> visited = new ArrayList<String>();
	}
	
	@Test
	public void aVisitorGeneratorBuildsTheStructure() {
		ToyGenerator gen = new ToyGenerator();
		config.addStructureGenerator(ToyRoot.class, gen);
		DocRoot root = structure(MODEL).getRoot();
		DocUnit c = (DocUnit) child(root, "a.b", "C");
		// Only x and D: no visit method adds methods.
		assertEquals(Arrays.asList("x", "D"), keys(c.getChildren()));
		assertEquals("a.b.C.D.z", child(c, "D", "z").getQualifiedName());
		assertEquals("Class", c.getTypeName());
		assertEquals(Arrays.asList("a.b", "C", "x", "y", "D", "z"), gen.visited);
	}
	
	static IFilter<ASTNode> named(String name) {
		return n -> name.equals(((ASTToyNode) n).getName());
	}
	
	@Test
	public void filtersLeaveOutNodesWithTheirSubtrees() {
		// A rejected node is left out with its subtree, so excluding D also drops z.
		GenericDocStructureGenerator gen = (GenericDocStructureGenerator) config.getDocStructureGenerator(root(MODEL));
		gen.setFilter(new NotFilter<ASTNode>(new OrFilter<ASTNode>(Arrays.asList(named("D"), named("y")))));
		DocNode c = child(structure(MODEL).getRoot(), "a.b", "C");
		assertEquals(Arrays.asList("x"), keys(((DocUnit) c).getChildren()));
		
		// AndFilter needs every filter to accept: x and z go, D stays but empty.
		gen.setFilter(new AndFilter<ASTNode>(Arrays.asList(new NotFilter<ASTNode>(named("x")), new NotFilter<ASTNode>(named("z")))));
		c = child(structure(MODEL).getRoot(), "a.b", "C");
		assertEquals(Arrays.asList("y", "D"), keys(((DocUnit) c).getChildren()));
		assertTrue(((DocUnit) child(c, "D")).isEmpty());
		
		ToyGenerator visitorGen = new ToyGenerator();
		// An OrFilter over no filters accepts nothing, so no field is added; D still appears,
		// since visit(ASTClass) does not filter.
		visitorGen.setFilter(new OrFilter<ASTNode>(new ArrayList<IFilter<ASTNode>>()));
		config.addStructureGenerator(ToyRoot.class, visitorGen);
		assertTrue(((DocUnit) child(structure(MODEL).getRoot(), "a.b", "C", "D")).isEmpty());
	}
	
	@Test
	public void mergeJoinsPackagesAndSuffixesClashingKeys() {
		DocStructure[] merged = new DocStructure[1];
		// The format only keeps the merged structure, so nothing is written.
		config.setFormat(new TemplateDocOutputFormat() {
			@Override
			public void generateOutput(DocStructure struct) {
				merged[0] = struct;
			}
		});
		ToyDocMain.document(config, Arrays.asList(
				root("package a; class C { field x; }"),
				root("package a; class C { field y; } class E { }"),
				root("package b; class F { }")));
		DocRoot root = merged[0].getRoot();
		assertEquals(Arrays.asList("a", "b"), keys(root.getChildren()));
		// Both first models define a.C; the second becomes C2, keeps its own field y, and its page
		// follows the new key.
		assertEquals(Arrays.asList("C", "C2", "E"), keys(((DocUnit) child(root, "a", "C")).getParent().getChildren()));
		assertEquals("y", ((DocUnit) child(root, "a", "C2")).getChildren().iterator().next().getKey());
		assertEquals("a/C2.html", child(root, "a", "C2").getReference());
	}
	
	@Test
	public void groupsByTypeNameKeepingKeysThatDifferInCase() {
		DocUnit c = (DocUnit) child(structure("package a; class C { method run; field value; field VALUE; class D { } }").getRoot(), "a", "C");
		List<String> groups = new ArrayList<String>();
		for (Group g : c.getGroups())
			groups.add(g.getName() + keys(g.getContent()));
		// Groups take the plural type names and are sorted; value and VALUE stay two entries,
		// VALUE first.
		assertEquals(Arrays.asList("Classes[D]", "Fields[VALUE, value]", "Methods[run]"), groups);
		
		// The grouper is used when getGroups runs, so the unit built earlier already uses the new
		// one.
		config.setNodeGrouper(container -> Arrays.asList(new Group("All", container.getChildren())));
		assertEquals(4, c.getGroups().iterator().next().getContent().size());
	}
	
	@Test
	public void deleteRemovesANodeAndDeepCloneCopiesTheSubtree() {
		DocStructure s = parsed("package a; /** The C. */ class C { /** An x. */ field x; class D { } }");
		DocUnit c = (DocUnit) child(s.getRoot(), "a", "C");
		// The copy is a new node with the same key, brief, text and children, comments included.
		DocUnit copy = (DocUnit) c.deepClone();
		assertNotSame(c, copy);
		assertEquals("C", copy.getKey());
		assertEquals("The C.", copy.getBrief());
		assertEquals(c.getText(), copy.getText());
		assertEquals(Arrays.asList("x", "D"), keys(copy.getChildren()));
		assertEquals("An x.", child(copy, "x").getBrief());
		
		// delete detaches the node from its parent; deleting C leaves package a in place but
		// empty.
		child(c, "D").delete();
		assertEquals(Arrays.asList("x"), keys(c.getChildren()));
		c.delete();
		assertTrue(((DocContainer) child(s.getRoot(), "a")).isEmpty());
		
		// Merging adds E under the existing package a; after a is deleted, the merge creates it
		// anew holding only E.
		DocRoot rootCopy = (DocRoot) s.getRoot().deepClone();
		rootCopy.merge(structure("package a; class E { }").getRoot());
		assertEquals(Arrays.asList("a"), keys(rootCopy.getChildren()));
		child(s.getRoot(), "a").delete();
		s.getRoot().merge(structure("package a; class E { }").getRoot());
		assertEquals(Arrays.asList("E"), keys(((DocContainer) child(s.getRoot(), "a")).getChildren()));
	}
	
	@Test
	public void workflowReportsAMissingFormatOrGeneratorAndSkipsTheModel() {
		ToyRoot root = root("package a; class C { }");
		DocConfiguration noGenerator = new DocConfiguration(tool);
		noGenerator.setFormat(new TemplateDocOutputFormat());
		// The first configuration lacks a generator, the second also a format, which is reported
		// instead; neither run adds a part.
		new DocumentationWorkflow<ToyRoot>(ToyRoot.class, noGenerator).run(root);
		new DocumentationWorkflow<ToyRoot>(ToyRoot.class, new DocConfiguration(tool)).run(root);
		assertTrue(root.getParts().isEmpty());
		assertEquals(2, ed.getErrors().size());
		assertTrue(ed.getErrors().get(0).startsWith("no DocStructureGenerator for class example.ToyRoot"));
		assertTrue(ed.getErrors().get(1).startsWith("No OutputFormat"));
	}
	
	/**
	 * Keys of the nodes, in iteration order.
	 */
	static List<String> keys(Collection<DocNode> nodes) {
		List<String> keys = new ArrayList<String>();
		for (DocNode n : nodes)
			keys.add(n.getKey());
		return keys;
	}
}
