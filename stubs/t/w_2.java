// Stand-in for the Play billing library's logger type (shrunk name); androidx.lifecycle.w_2 is the one used.
package t;

public interface w_2 {
}
