/*
 * Handles a tap on a place-search row: the title of the tapped item is saved as the address and
 * the search popup is closed.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.cydavo.smart.base.adapter.OnItemClickListener;

class PoiItemClickListener implements OnItemClickListener {
    final AMapGoogleFragment fragment;
    PoiItemClickListener(AMapGoogleFragment aMapGoogleFragment) {
        this.fragment = aMapGoogleFragment;
    }
    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's whole list, which includes the three fixed rows that
        // PoiSearchListener puts first.
        PoiItem poiItem = fragment.poiAdapter.getPoiItems().get(position);
        String title = poiItem.getTitle();
        fragment.saveAddress(title);
        fragment.popup.dismiss();
    }
}
