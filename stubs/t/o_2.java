// Stand-in for the Play billing library's product of a details query (shrunk name).
package t;

public final class o_2 {

    /** Product id. */
    public final String a;
    /** Product type. */
    public final String b;

    public o_2(n_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
