/*
 * Marker type for evaluation contexts handed to node-set steps; it adds nothing to EvalContext.
 */
package xpath.step;

public interface NodeSetContext extends EvalContext {}
