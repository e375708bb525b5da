/*
 * Predicate test that always sets the evaluation result to TRUE, whatever the context node is.
 */
package xpath.step;

import xpath.LocationContext;

public class TrueTest extends NodeTest {
    public static final TrueTest INSTANCE = new TrueTest();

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
