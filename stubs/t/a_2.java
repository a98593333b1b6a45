// Stand-in for the Play billing library's AcknowledgePurchaseParams (shrunk name).
package t;

public final class a_2 {

    /** Purchase token. */
    public String a;

    public a_2(int unused) {
    }
}
