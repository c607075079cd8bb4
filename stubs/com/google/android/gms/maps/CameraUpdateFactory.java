// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (not served here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        });
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit a width x height box less the
     * padding, on the Web Mercator scale of 256 px for the whole world at zoom 0. Tilt and bearing become 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                // Bounds across the 180th meridian give a negative lngSpan here, so zoomX falls to
                // 21; the real factory measures such bounds the short way round the date line.
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
                double w = Math.max(1, width - 2 * padding);
                double h = Math.max(1, height - 2 * padding);
                double zoomX = lngSpan > 0 ? log2(w * 360.0 / (256.0 * lngSpan)) : 21;
                double zoomY = ySpan > 0 ? log2(h * 2 * Math.PI / (256.0 * ySpan)) : 21;
                float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
                return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
            }
        });
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
