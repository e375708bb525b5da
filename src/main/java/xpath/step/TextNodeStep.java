/*
 * Evaluates the text() step: for each element in the context's current node list, it appends the
 * string of each direct text child to the node set, in child order. Non-element nodes add nothing.
 */
package xpath.step;

import xpath.ChildNode;
import xpath.ElementNode;
import xpath.LocationContext;
import xpath.TextNode;

import java.util.Enumeration;

public class TextNodeStep extends NodeSetStep {
    public static final TextNodeStep INSTANCE = new TextNodeStep();

    @Override
    public void evaluate(NodeSetContext context) {
        LocationContext lc = (LocationContext) context;

        // Only the previous result is cleared; the input comes from lc.nodes, which is read but
        // not changed.
        lc.nodeSet.reset();

        for (Enumeration e = lc.nodes.elements(); e.hasMoreElements(); ) {
            Object node = e.nextElement();

            if (node instanceof ElementNode) {
                ElementNode elementNode = (ElementNode) node;

                for (ChildNode childNode = elementNode.firstChild;
                     childNode != null; childNode = childNode.nextSibling) {
                    if (childNode instanceof TextNode) {
                        // Items are stored as strings, not nodes, so an element whose children are
                        // "a", an element, then "c" yields "a" followed by "c".
                        lc.nodeSet.items.addElement(((TextNode)childNode).text.toString());
                    }
                }
            }
        }
    }

    @Override
    public boolean isNodeSet() {
        return true;
    }

    @Override
    public String toString() {
        return "text()";
    }
}
