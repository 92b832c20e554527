package example;

import mc.DSLRoot;

/**
 * One parsed toy file, as the host hands it to workflows.
 */
public class ToyRoot extends DSLRoot<ASTFile> {
}
