// Stand-in for AIDE's development-time runtime (adrt.ADRTLogCatReader), which no registry serves. It
// streamed logcat to the AIDE IDE; here it does nothing.
package adrt;

import android.content.Context;

public final class ADRTLogCatReader {

    public static void onContext(Context context, String ideId) {
    }
}
