// Stand-in for the host framework's ConcreteVisitor: visit and endVisit go to the subclass's
// public visit/endVisit method for the node's most specific class, if there is one.
package mc.ast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ConcreteVisitor extends AbstractVisitor {

	@Override
	public void visit(ASTNode node) {
		callMostSpecific("visit", node);
	}

	@Override
	public void endVisit(ASTNode node) {
		callMostSpecific("endVisit", node);
	}

	protected void callMostSpecific(String name, ASTNode node) {
		for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass()) {
			if (call(this, name, c, node))
				return;
		}
	}

	/** Calls visitor.name(node) as declared for exactly the class c; false if there is none */
	static boolean call(Object visitor, String name, Class<?> c, ASTNode node) {
		Method m;
		try {
			m = visitor.getClass().getMethod(name, c);
		} catch (NoSuchMethodException e) {
			return false;
		}
		try {
			m.setAccessible(true);
			m.invoke(visitor, node);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return true;
	}
}
