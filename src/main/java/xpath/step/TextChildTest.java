/*
 * Implements the [text()] predicate: for an element node it sets the result to TRUE when any
 * direct child is a text node, and FALSE otherwise. Any other node type raises an XPathException.
 */
package xpath.step;

import xpath.ChildNode;
import xpath.ElementNode;
import xpath.LocationContext;
import xpath.TextNode;
import com.hp.hpl.sparta.xpath.XPathException;

public class TextChildTest extends NodeTest {
    public static final TextChildTest INSTANCE = new TextChildTest();

    @Override
    public void evaluate(EvalContext context) {
        LocationContext lc = (LocationContext) context;

        Object node = lc.node;

        if (node instanceof ElementNode) {
            ElementNode elementNode = (ElementNode) node;

            // Only direct children are scanned, and the first text child ends the search; an
            // element with no children yields FALSE.
            for (ChildNode childNode = elementNode.firstChild;
                 childNode != null; childNode = childNode.nextSibling) {
                if (childNode instanceof TextNode) {
                    lc.evalContext.setResult(LocationContext.TRUE);
                    return;
                }
            }

            lc.evalContext.setResult(LocationContext.FALSE);
        } else {
            throw rethrow(new XPathException(lc.location, "Cannot test attribute of document"));
        }
    }

    @Override
    public String toString() {
        return "[text()]";
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
