// Stand-in for the host framework's Refactorizer; template operators only hand it on.
package mc.refactoring;

public class Refactorizer {
}
