// Stand-in for the Play billing library's ProductDetailsParams (shrunk name).
package t;

public final class d_2 {

    public final l_2 productDetails;
    public final String offerToken;

    public d_2(androidx.fragment.app.g_2 builder) {
        this.productDetails = (l_2) builder.b;
        this.offerToken = (String) builder.c;
    }
}
