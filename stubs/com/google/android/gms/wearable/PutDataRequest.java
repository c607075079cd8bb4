// Stand-in for Google Play services' com.google.android.gms.wearable.PutDataRequest (not served here): a data
// item to write, addressed wear://*/<path>. In the stand-in it is also the DataItem that a DataEvent reports.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest implements DataItem {
    public static final String WEAR_URI_SCHEME = "wear";

    private final Uri uri;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme(WEAR_URI_SCHEME).authority("*").path(path).build();
        this.dataMap = dataMap;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
