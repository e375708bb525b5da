package xpath;

/**
 * A text child of an element.
 */
public class TextNode extends ChildNode {
    public String text;

    public TextNode(final String text) {
        // Stored as given. TextNotEqualTest calls toString on it, so a null text throws there.
        this.text = text;
    }
}
