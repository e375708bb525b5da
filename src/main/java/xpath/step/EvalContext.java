package xpath.step;

/**
 * Where a node test reports its result.
 */
public interface EvalContext {
    /**
     * LocationContext keeps only the last value set, so each call overwrites the one before.
     */
    void setResult(Object result);
}
