// Stand-in for AMap's POI search com.amap.api.services.poisearch.PoiSearch (not served here). With no AMap
// server, it searches a local catalogue of places (addPlace adds one; it starts empty): places whose title
// holds the keyword and whose kind holds the type (an empty keyword or type matches all), within the bound's
// radius when a bound is set, nearest first when the bound asks for it, cut into pages of the query's size.
// The listener gets the page on the main thread with code 1000 (AMap's success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;

    private static final List<PoiItem> catalogue = new ArrayList<>();

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** Adds a place to the local catalogue every search looks in. */
    public static void addPlace(PoiItem place) {
        synchronized (catalogue) {
            catalogue.add(place);
        }
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        List<PoiItem> matches = new ArrayList<>();
        synchronized (catalogue) {
            for (PoiItem place : catalogue) {
                if (!contains(place.getTitle(), query.keyword) || !contains(place.getTypeDes(), query.type)) {
                    continue;
                }
                if (bound != null && (place.getLatLonPoint() == null
                        || place.getLatLonPoint().distanceTo(bound.center) > bound.radiusInMeters)) {
                    continue;
                }
                matches.add(place);
            }
        }
        if (bound != null && bound.isDistanceSort) {
            final LatLonPoint center = bound.center;
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(a.getLatLonPoint().distanceTo(center), b.getLatLonPoint().distanceTo(center));
                }
            });
        }
        int size = query.pageSize;
        int from = Math.min(matches.size(), query.pageNum * size);
        int to = Math.min(matches.size(), from + size);
        return new PoiResult(query, new ArrayList<>(matches.subList(from, to)));
    }

    private static boolean contains(String text, String part) {
        return part == null || part.length() == 0 || (text != null && text.contains(part));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String type;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type) {
            this.keyword = keyword;
            this.type = type;
        }

        /** Places per page, 1 to 50 as AMap allows. */
        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, Math.min(50, pageSize));
        }

        /** The page to return, counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }
}
