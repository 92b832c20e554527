/*
 * Builds a DocStructure by walking the AST with an inner visitor and matching each node's class
 * against registered NodeClassInfo entries. Unit classes open a unit that stays open while their
 * children are walked, leaf classes add a leaf, and unregistered compilation units open a package.
 * A new structure is made on each generate call, so register node classes and set the
 * configuration first.
 */
package mc.docgen.structure.generator;

import java.util.HashMap;
import java.util.Map;

import mc.DSLRoot;
import mc.ast.ASTNode;
import mc.ast.ICompilationUnit;
import mc.ast.IVisitor;
import mc.docgen.IDocConfiguration;
import mc.docgen.filter.IFilter;
import mc.docgen.structure.DocLeaf;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.DocPackage;
import mc.docgen.structure.DocStructure;
import mc.docgen.structure.DocUnit;
import mc.helper.NameHelper;

/**
 * This generator generates a structure of documental units and leaves based on
 * the registered AST node classes, creating packages for compilation units.
 *
 */
public class GenericDocStructureGenerator implements IDocStructureGenerator {

	/** @inheritDoc */
	@Override
	public void setConfiguration(IDocConfiguration configuration) {
		this.configuration = configuration;
	}

	/** @inheritDoc */
	@Override
	public DocStructure generate(DSLRoot<? extends ASTNode> root) {
		structure = new DocStructure(configuration);
		NodeCollector nc = new NodeCollector(root);
		nc.startVisit(root.getAst());
		return getStructure();
	}

	protected IDocConfiguration configuration = null;

	public IDocConfiguration getConfiguration() {
		return configuration;
	}

	protected DocStructure structure = null;

	public DocStructure getStructure() {
		return structure;
	}

	protected IFilter<ASTNode> filter = null;

	public void setFilter(IFilter<ASTNode> f) {
		filter = f;
	}

	public IFilter<ASTNode> getFilter() {
		return filter;
	}

	/** @return true if node is OK to generate, false to skip */
	public boolean filterNode(ASTNode obj) {
		if (filter == null)
			return true;
		return filter.apply(obj);
	}

	class NodeCollector implements IVisitor {

		private final DSLRoot<? extends ASTNode> root;

		public NodeCollector(DSLRoot<? extends ASTNode> root) {
			this.root = root;
		}

		@Override
		public void startVisit(ASTNode node) {
			if (node == null)
				return;
			// Nodes without a root are attached to the DSL root being documented; existing roots
			// are kept.
			if (node.get_root() == null)
				node.set_root(root);
			// A rejected node returns before traversal, so none of its descendants are documented
			// either.
			if (filter != null && !filter.apply(node))
				return;
			// Lookup uses the exact runtime class, so a subclass of a registered class matches
			// only if registered itself.
			NodeClassInfo info = nodeClasses.get(node.getClass());
			if (info != null && info.filter(node)) {
				DocNode docNode;
				if (info.isUnit()) {
					DocUnit unit = getStructure().beginUnit(info.displayName(node), node);
					docNode = unit;
					unit.setTypeName(info.singularTypeName());
					unit.setTypeNamePlural(info.pluralTypeName());
					unit.setASTCommentNode(info.getCommentNode(node));
				} else {
					DocLeaf leaf = getStructure().addLeaf(info.displayName(node), node);
					docNode = leaf;
					leaf.setTypeName(info.singularTypeName());
					leaf.setTypeNamePlural(info.pluralTypeName());
					leaf.setASTCommentNode(info.getCommentNode(node));
				}
				// Key and qualified name are derived after type names and comment node are set; a
				// null result leaves them unset here.
				String key = info.keyName(docNode);
				if (key != null)
					docNode.setKey(key);
				String qn = info.qualifiedName(docNode);
				if (qn != null)
					docNode.setQualifiedName(qn);
				// Children are walked while the unit is still open, so their units and leaves nest
				// inside it until endUnit.
				node.traverse(this);
				if (info.isUnit())
					getStructure().endUnit();
			} else {
				// Unregistered or info-filtered nodes add nothing themselves, but their children
				// are still walked; a compilation unit with package parts a, b, c opens package
				// a.b.c around its children.
				if (node instanceof ICompilationUnit) {
					String packagename = NameHelper.dotSeparatedStringFromList(((ICompilationUnit) node).getPackage());
					DocPackage pkg = getStructure().beginPackage(packagename);
					pkg.setQualifiedName(packagename);
					node.traverse(this);
					getStructure().endPackage();
				} else
					node.traverse(this);
			}
		}

		@Override
		public void visit(ASTNode node) {
		}

		@Override
		public void endVisit(ASTNode node) {
		}

		public void stopTraverseChildren() {
		}

		public void stopTraverse() {
		}

		public void startVisitPreserveOrder(ASTNode... list) {
		}

		public void addClient(Object visitor) {
		}

        /**
         * Set by fail or failAndContinue; t returns its negation after visiting, and because
         * stopTraverse is empty, fail only sets the flag.
         */
        protected boolean fail = false;

        public void fail() {
                fail = true;
                stopTraverse();
        }

        public void failAndContinue() {
                fail = true;
        }

        @Override
        public Boolean t(ASTNode node) {
                startVisit(node);
                return !fail;
        }

	}

	/** Map from AST classes to DocNode info. */
	protected Map<Class<?>, NodeClassInfo> nodeClasses = new HashMap<Class<?>, NodeClassInfo>();

	/**
	 * Keyed by node class, so registering a class again replaces its earlier info.
	 */
	public void addNodeClass(NodeClassInfo info) {
		nodeClasses.put(info.getNodeClass(), info);
	}

	public void addUnit(NodeClassInfo info) {
		info.unit = true;
		addNodeClass(info);
	}

	public void addUnit(Class<? extends ASTNode> clazz) {
		addUnit(new NodeClassInfo(clazz));
	}

	public void addLeaf(NodeClassInfo info) {
		info.unit = false;
		addNodeClass(info);
	}

	public void addLeaf(Class<? extends ASTNode> clazz) {
		addLeaf(new NodeClassInfo(clazz));
	}

}
