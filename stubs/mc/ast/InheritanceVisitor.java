// Stand-in for the host framework's InheritanceVisitor: at each node it calls every public visit
// method of the client that matches a class of the node's hierarchy, the most general first, and
// the endVisit methods in reverse.
package mc.ast;

import java.util.LinkedList;

public class InheritanceVisitor extends AbstractVisitor {
	protected IVisitor client;

	public InheritanceVisitor(IVisitor client) {
		this.client = client;
	}

	/** Walks the tree under root, calling the client's visit methods */
	public static void run(IVisitor client, ASTNode root) {
		new InheritanceVisitor(client).startVisit(root);
	}

	@Override
	public void visit(ASTNode node) {
		for (Class<?> c : hierarchy(node))
			ConcreteVisitor.call(client, "visit", c, node);
	}

	@Override
	public void endVisit(ASTNode node) {
		LinkedList<Class<?>> classes = hierarchy(node);
		while (!classes.isEmpty())
			ConcreteVisitor.call(client, "endVisit", classes.removeLast(), node);
	}

	/** The node's classes, the most general first */
	protected static LinkedList<Class<?>> hierarchy(ASTNode node) {
		LinkedList<Class<?>> classes = new LinkedList<Class<?>>();
		for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass())
			classes.addFirst(c);
		return classes;
	}
}
