// Stand-in for Google Play services' com.google.android.gms.wearable.DataItem (not served here):
// an item of the Wear data layer, addressed by a wear:// uri.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();
}
