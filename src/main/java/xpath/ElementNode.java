package xpath;

/**
 * An element whose children form a linked list from firstChild through nextSibling.
 */
public class ElementNode extends ChildNode {
    public ChildNode firstChild;

    // Adds child at the end of the child list and returns it
    public ChildNode appendChild(ChildNode child) {
        // Cleared first so the node brings no old siblings along. It is not unlinked from any list
        // it was in before.
        child.nextSibling = null;

        if (firstChild == null) {
            firstChild = child;
        } else {
            ChildNode last = firstChild;
            // Walks the whole list, so each append costs time in proportion to the number of
            // children.
            while (last.nextSibling != null) {
                last = last.nextSibling;
            }
            last.nextSibling = child;
        }

        return child;
    }
}
