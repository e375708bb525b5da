package xpath.step;

/**
 * Base of the node tests. A test reports TRUE or FALSE through the context's setResult.
 */
public abstract class NodeTest {
    /**
     * Results go out through setResult rather than a return value, so callers read them from the
     * context.
     */
    public abstract void evaluate(EvalContext context);
}
