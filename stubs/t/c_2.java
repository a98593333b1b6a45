// Stand-in for the Play billing library's BillingFlowParams builder (shrunk name).
package t;

import java.util.ArrayList;

public final class c_2 {

    /** The ProductDetailsParams (d_2) to buy. */
    public ArrayList d;

    public f_2 b() {
        if (d == null || d.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new f_2(d);
    }
}
