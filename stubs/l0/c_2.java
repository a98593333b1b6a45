// Stand-in for the Play billing library's product details query builder (shrunk name).
package l0;

import java.util.List;

public final class c_2 {

    /** The products (t.o_2) to ask for. */
    public List a;
}
