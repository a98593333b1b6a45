// Stand-in for the Play billing library's purchases-updated listener (shrunk name).
package t;

import java.util.List;

public interface m_2 {

    void c(g_2 result, List purchases);
}
