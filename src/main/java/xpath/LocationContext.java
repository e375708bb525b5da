package xpath;

import xpath.step.EvalContext;
import xpath.step.NodeSetContext;

import java.util.Vector;

/**
 * State a step or test runs over. Tests read node and report through evalContext.setResult
 * (by default this context, read back from result); steps read currentNode and nodes and
 * rebuild nodeSet.
 */
public class LocationContext implements NodeSetContext {
    public static final Boolean TRUE = Boolean.TRUE;
    /**
     * Aliases of the Boolean constants, so results set from them compare equal by == as well.
     */
    public static final Boolean FALSE = Boolean.FALSE;

    // The node a test looks at
    public Object node;
    // Where test results go
    public EvalContext evalContext = this;
    // The path being evaluated, for error messages
    public String location;
    // The node a self step keeps
    public Object currentNode;
    // The input nodes of a step
    public Vector<Object> nodes = new Vector<>();
    // The output of a step
    public NodeSet nodeSet = new NodeSet();
    // The last result given to setResult
    public Object result;

    /**
     * Leaves node and currentNode null and nodes empty.
     */
    public LocationContext() {
    }

    // Context on a single node: node, currentNode and nodes all refer to it
    public LocationContext(Object node) {
        this.node = node;
        this.currentNode = node;
        nodes.addElement(node);
    }

    @Override
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * The nodes (or strings) a step yields, in order, duplicates kept.
     */
    public static class NodeSet {
        public Vector<Object> items = new Vector<>();

        public void reset() {
            items.removeAllElements();
        }

        // Puts item at the given 1-based position
        public void add(Object item, int position) {
            // Position 1 inserts at the front. For example, [a, b] with add(c, 2) gives [a, c, b].
            // Positions outside 1 to size+1 throw ArrayIndexOutOfBoundsException.
            items.insertElementAt(item, position - 1);
        }
    }
}
