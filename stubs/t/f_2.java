// Stand-in for the Play billing library's BillingFlowParams (shrunk name).
package t;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {

    public final List products;

    public f_2(List products) {
        this.products = new ArrayList(products);
    }
}
