/*
 * Lists map points of interest by title in a RecyclerView; setPoiItems swaps in a new list and
 * refreshes every row.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends BaseRecyclerAdapter {

	/**
	 * The empty initial list is replaced in the constructor by the caller's list.
	 */
	private List<PoiItem> poiItems = new ArrayList<>();

	public PoiItemAdapter(Context context, List<PoiItem> poiItems) {
		super(context);
		this.poiItems = poiItems;
	}

	public void setPoiItems(List<PoiItem> poiItems) {
		// Empties the current list object before dropping it; that is the list handed in earlier,
		// so anyone else holding it sees it emptied too.
		this.poiItems.clear();
		this.poiItems = poiItems;
		// A full refresh, since the whole list was replaced.
		notifyDataSetChanged();
	}

	public List<PoiItem> getPoiItems() {
		// Returns the live list the adapter binds from.
		return this.poiItems;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		PoiItem entity = poiItems.get(position);
		if (entity == null) {
			return;
		}

		TextView textView = holder.findView(R.id.tv_location);
		// The "" prefix turns a null title into the text "null" instead of passing null to
		// setText.
		textView.setText(""+entity.getTitle());
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return inflateItemView(parent, position);
	}

	public ItemViewHolder inflateItemView(ViewGroup parent, int position) {
		View v = inflater.inflate(R.layout.item_location, parent, false);
		ItemViewHolder holder = new ItemViewHolder(v);
		return holder;
	}

	@Override
	public int getItemCount() {
		return poiItems == null ? 0 : poiItems.size();
	}
}
