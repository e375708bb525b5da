package xpath;

/**
 * A node that can sit in an element's child list, linked to the next child.
 */
public abstract class ChildNode {
    /**
     * Null for the last child. appendChild clears it on the node it adds.
     */
    public ChildNode nextSibling;
}
