package example;

/**
 * A class; its fields, methods and nested classes are its children.
 */
public class ASTClass extends ASTToyNode {
}
