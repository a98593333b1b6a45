// Stand-in for an unused argument type of the Play billing library (shrunk name, in the package it
// was shrunk into).
package androidx.fragment.app;

public final class f_2 {
}
