// Stand-in for Google Play services' com.google.android.gms.wearable.Asset (not served here):
// binary data (an image) attached to a DataMap. Nothing here attaches one, so DataMap.getAsset finds none.
package com.google.android.gms.wearable;

public final class Asset {
    private Asset() {
    }
}
