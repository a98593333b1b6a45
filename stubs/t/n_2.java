// Stand-in for the Play billing library's product builder (shrunk name).
package t;

public final class n_2 {

    /** Product id. */
    public String a;
    /** Product type. */
    public String b;

    public n_2(int unused) {
    }
}
