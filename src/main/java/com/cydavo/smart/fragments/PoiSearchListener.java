/*
 * Receives place-search results for AMapGoogleFragment and gives them to its adapter. Each new
 * list starts with three fixed rows titled start, middle and end, followed by the found places.
 */
package com.cydavo.smart.fragments;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydavo.smart.R;

import java.util.ArrayList;
import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

    final AMapGoogleFragment fragment;

    PoiSearchListener(AMapGoogleFragment aMapGoogleFragment) {
        this.fragment = aMapGoogleFragment;
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {

        // Only result code 1000 is handled; any other code, or a null result or query, leaves the
        // adapter's current list as it was.
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                ArrayList<PoiItem> poiItems2 = result.getPois();
                List<PoiItem> dataList = new ArrayList<>();
                // The fixed rows have empty strings for the other text fields and a null point;
                // only their titles come from string resources.
                dataList.add(new PoiItem("", null, fragment.getResources().getString(R.string.start), ""));
                dataList.add(new PoiItem("", null, fragment.getResources().getString(R.string.middle), ""));
                dataList.add(new PoiItem("", null, fragment.getResources().getString(R.string.end), ""));
                dataList.addAll(poiItems2);
                fragment.poiAdapter.setPoiItems(dataList);
            }
        }
    }

    /**
     * Results of a single-item lookup are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
