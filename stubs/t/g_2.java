// Stand-in for the Play billing library's BillingResult (shrunk name): a response code and a message.
package t;

public final class g_2 {

    /** The response code: 0 OK, 3 billing unavailable, 5 developer error, -1 disconnected, -2 not supported. */
    public final int b;
    public final String a;

    public g_2(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.a = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + b + ", Debug Message: " + a;
    }
}
