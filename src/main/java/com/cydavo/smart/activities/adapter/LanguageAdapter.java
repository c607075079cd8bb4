/*
 * Lists language choices in a RecyclerView, each row showing the entity's name and a radio button
 * that mirrors the entity's selected flag. Selection lives in the entities, so moving it means
 * updating them and notifying the adapter.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.entities.LanguageEntity;

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter {

	private List<LanguageEntity> languages;

	public LanguageAdapter(Context context, List<LanguageEntity> list) {
		super(context);
		languages = list;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		LanguageEntity entity = languages.get(position);
		// A null entry returns early, leaving the recycled row showing whatever it was last bound
		// to.
		if (entity == null) {
			return;
		}

		TextView textView = holder.findView(R.id.tv_content);
		RadioButton radioButton = holder.findView(R.id.radio_item);

		textView.setText(entity.getName());
		// Set on every bind because a recycled row keeps the check state of the language it showed
		// before.
		radioButton.setChecked(entity.isSelected());
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return inflateItemView(parent, position);
	}

	public ItemViewHolder inflateItemView(ViewGroup parent, int position) {
		View v = inflater.inflate(R.layout.item_language, parent, false);
		ItemViewHolder holder = new ItemViewHolder(v);
		return holder;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return languages == null ? 0 : languages.size();
	}
}
