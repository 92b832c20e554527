package example;

/**
 * A method of a class.
 */
public class ASTMethod extends ASTToyNode {
}
