package xpath.step;

/**
 * A node test that compares text against value.
 */
public abstract class StringTest extends NodeTest {
    /**
     * May be null, in which case describe prints null between the quotes.
     */
    protected final String value;

    public StringTest(final String value) {
        this.value = value;
    }

    // Prints the test as a predicate with the given operator, e.g. [text()!='a']
    protected String describe(String op) {
        return "[text()" + op + "'" + value + "']";
    }
}
