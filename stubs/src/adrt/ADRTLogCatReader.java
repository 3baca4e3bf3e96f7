// Stands in for AIDE's development runtime (adrt.ADRTLogCatReader), which no registry serves.
// Only the member the app calls; it reads no log here.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ide) {
    }
}
