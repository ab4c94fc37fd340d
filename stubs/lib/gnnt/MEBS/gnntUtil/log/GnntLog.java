// Stand-in for the outside library gnnt.MEBS.gnntUtil.log: android.util.Log with a level filter.
package gnnt.MEBS.gnntUtil.log;

import android.util.Log;

public class GnntLog {
	private static volatile ELogLevel level = ELogLevel.DEBUG;

	public static void setLogLevel(ELogLevel logLevel) {
		level = logLevel;
	}

	public static void d(String tag, String msg) {
		if (level.compareTo(ELogLevel.DEBUG) <= 0) Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (level.compareTo(ELogLevel.WARN) <= 0) Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
