package logging;

import android.util.Log;

public final class LogSettings {

    public static int level = Log.INFO;

}
