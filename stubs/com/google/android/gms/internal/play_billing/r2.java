// Stand-in for the Play billing library's failure report (shrunk name): why an operation failed.
package com.google.android.gms.internal.play_billing;

public final class r2 {

    public final int reason;
    public final int operation;
    public final int responseCode;

    public r2(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "failure reason=" + reason + " op=" + operation + " code=" + responseCode;
    }
}
