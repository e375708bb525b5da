package xpath.step;

/**
 * Base of the steps. A step rebuilds the context's node set.
 */
public abstract class NodeSetStep {
    /**
     * Takes a NodeSetContext, which LocationContext implements.
     */
    public abstract void evaluate(NodeSetContext context);

    public abstract boolean isNodeSet();
}
