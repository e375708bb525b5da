/*
 * Checks the step and node-test singletons of xpath.step on small hand-built trees. Steps are
 * expected to replace lc.nodeSet.items with what they select from the context node. Tests are
 * expected to set lc.result to LocationContext.TRUE or FALSE. Tests given a text node as the
 * context are expected to throw XPathException.
 */
package xpath.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.hpl.sparta.xpath.XPathException;

import org.junit.Test;

import java.util.Arrays;

import xpath.ElementNode;
import xpath.LocationContext;
import xpath.TextNode;

public class XPathStepTest {

    /** An element with the children "a", an element, "b" and "a". */
    private static ElementNode tree() {
        ElementNode root = new ElementNode();
        root.appendChild(new TextNode("a"));
        root.appendChild(new ElementNode());
        root.appendChild(new TextNode("b"));
        root.appendChild(new TextNode("a"));
        return root;
    }

    @Test
    public void stepsReplaceTheNodeSet() {
        ElementNode root = tree();
        LocationContext lc = new LocationContext(root);
        // Fills both nodes and the node set with leftovers, so that the assertion below can show
        // that the step ignores them.
        lc.nodes.addElement(new TextNode("not an element"));
        lc.nodeSet.items.addElement("earlier");

        TextNodeStep.INSTANCE.evaluate(lc);
        // text children in order, duplicates kept, nothing from the earlier step or non-elements
        assertEquals(Arrays.asList("a", "b", "a"), lc.nodeSet.items);

        // Only the root remains, so SelfStep works from the context node and not from the text
        // just selected.
        SelfStep.INSTANCE.evaluate(lc);
        assertEquals(Arrays.<Object>asList(root), lc.nodeSet.items);
    }

    @Test
    public void testsAnswerTrueOrFalse() {
        LocationContext lc = new LocationContext(tree());
        TrueTest.INSTANCE.evaluate(lc);
        assertEquals(LocationContext.TRUE, lc.result);
        TextChildTest.INSTANCE.evaluate(lc);
        assertEquals(LocationContext.TRUE, lc.result);
        // True here, where one text child is "b"; the later tree, whose text children are all "a",
        // gives FALSE.
        new TextNotEqualTest("a").evaluate(lc);
        assertEquals(LocationContext.TRUE, lc.result);

        // The only child is an element, so there is no text child.
        ElementNode same = new ElementNode();
        same.appendChild(new ElementNode());
        LocationContext noText = new LocationContext(same);
        TextChildTest.INSTANCE.evaluate(noText);
        assertEquals(LocationContext.FALSE, noText.result);
        // The test expects noText, built before these appends, to see these children.
        same.appendChild(new TextNode("a"));
        same.appendChild(new TextNode("a"));
        new TextNotEqualTest("a").evaluate(noText);
        assertEquals(LocationContext.FALSE, noText.result);
    }

    @Test
    public void testsOnANonElementThrow() {
        LocationContext lc = new LocationContext(new TextNode("a"));
        lc.location = "/doc";
        for (NodeTest test : new NodeTest[] {TextChildTest.INSTANCE, new TextNotEqualTest("a")}) {
            try {
                test.evaluate(lc);
                // fail throws AssertionError, an Error and not an Exception, so the catch below
                // does not swallow it.
                fail();
            } catch (Exception e) {
                // Any other exception type fails here instead.
                assertTrue(e instanceof XPathException);
            }
        }
    }
}
