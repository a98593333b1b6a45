// Stand-in for the Play billing library's success event (shrunk name): an operation that ran.
package com.google.android.gms.internal.play_billing;

public final class u2 {

    public final int operation;

    public u2(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "event op=" + operation;
    }
}
