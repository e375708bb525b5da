package xpath.step;

import xpath.LocationContext;

/**
 * Always-true test. toString is empty, so it adds nothing to a printed path.
 */
public class EmptyTest extends NodeTest {
    public static final EmptyTest INSTANCE = new EmptyTest();

    @Override
    public void evaluate(EvalContext context) {
        LocationContext lc = (LocationContext) context;
        lc.evalContext.setResult(LocationContext.TRUE);
    }

    @Override
    public String toString() {
        return "";
    }

}
