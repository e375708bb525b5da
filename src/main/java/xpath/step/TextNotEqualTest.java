/*
 * Implements the predicate [text()!='value'] for an element: the result is TRUE as soon as one
 * direct text child differs from value, and FALSE if every text child equals it or there are none.
 * Non-element nodes raise an XPathException through rethrow.
 */
package xpath.step;

import xpath.ChildNode;
import xpath.ElementNode;
import xpath.LocationContext;
import xpath.TextNode;
import com.hp.hpl.sparta.xpath.XPathException;

public class TextNotEqualTest extends StringTest {
    public TextNotEqualTest(final String value) {
        super(value);
    }

    @Override
    public void evaluate(EvalContext context) {
        LocationContext lc = (LocationContext) context;

        Object node = lc.node;

        if (node instanceof ElementNode) {
            ElementNode elementNode = (ElementNode) node;

            for (ChildNode childNode = elementNode.firstChild;
                 childNode != null; childNode = childNode.nextSibling) {
                if (childNode instanceof TextNode) {
                    TextNode textNode = (TextNode) childNode;

                    // Example: with value "x" and text children "x" then "y", the second child
                    // makes the result TRUE; with only "x", it is FALSE.
                    if (!textNode.text.toString().equals(value)) {
                        lc.evalContext.setResult(LocationContext.TRUE);
                        return;
                    }
                }
            }

            lc.evalContext.setResult(LocationContext.FALSE);
        } else {
            throw rethrow(new XPathException(lc.location, "Cannot test attribute of document"));
        }
    }

    @Override
    public String toString() {
        // describe is inherited from StringTest and is given the operator to print.
        return describe("!=");
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
