package adrt;

import android.content.Context;

/**
 * Stand-in for the AIDE IDE's debug log bridge, which forwards the app's log to the IDE. There is
 * no IDE here, so it does nothing.
 */
public class ADRTLogCatReader {

	public static void onContext(Context context, String debuggerPackageName) {
	}
}
