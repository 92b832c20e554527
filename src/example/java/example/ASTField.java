package example;

/**
 * A field of a class.
 */
public class ASTField extends ASTToyNode {
}
