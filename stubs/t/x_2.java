// Stand-in for the Play billing library's table of results (shrunk name), with the public codes.
package t;

public final class x_2 {

    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 e = new g_2(5, "Invalid product type.");
    public static final g_2 i = new g_2(0, "");
    public static final g_2 j = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 o = new g_2(-2, "Feature is not supported.");
}
