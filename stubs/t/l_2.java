// Stand-in for the Play billing library's ProductDetails (shrunk name).
package t;

import java.util.List;

public final class l_2 {

    /** Product id. */
    public final String c;
    /** Subscription offers; null for a one-time product. */
    public final List h = null;
    private final Offer offer;

    public l_2(String productId, String offerToken) {
        this.c = productId;
        this.offer = new Offer(offerToken);
    }

    /** The one-time purchase offer. */
    public Offer a() {
        return offer;
    }

    public static final class Offer {

        /** Offer token. */
        public final String a;

        Offer(String token) {
            this.a = token;
        }
    }
}
