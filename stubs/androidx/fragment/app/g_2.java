// Stand-in for the Play billing library's ProductDetailsParams builder (shrunk name, in the package
// it was shrunk into).
package androidx.fragment.app;

public final class g_2 {

    /** The ProductDetails (t.l_2). */
    public Object b;
    /** The offer token. */
    public Object c;

    public g_2(f_2 unused) {
    }
}
