/*
 * Evaluates the XPath self step "." by replacing the context's node set with just the current
 * node.
 */
package xpath.step;

import xpath.LocationContext;

public class SelfStep extends NodeSetStep {
    public static final SelfStep INSTANCE = new SelfStep();

    @Override
    public void evaluate(NodeSetContext context) {
        LocationContext lc = (LocationContext) context;

        // The reset comes first so that results from an earlier step do not remain.
        lc.nodeSet.reset();
        lc.nodeSet.add(lc.currentNode, 1);
    }

    @Override
    public boolean isNodeSet() {
        return false;
    }

    @Override
    public String toString() {
        return ".";
    }
}
