// Stand-in for the Play billing library's product details query (shrunk name).
package t;

import java.util.List;

public final class p_2 {

    /** The products asked for. */
    public final List a;

    public p_2(l0.c_2 builder) {
        this.a = builder.a;
    }
}
