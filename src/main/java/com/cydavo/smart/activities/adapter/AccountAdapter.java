/*
 * Shows a list of Android accounts in a RecyclerView, one row per account, with each row's text
 * set to the account's name. The list is kept by reference, and a null list counts as no rows.
 */
package com.cydavo.smart.activities.adapter;

import android.accounts.Account;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;

import java.util.ArrayList;

public class AccountAdapter extends BaseRecyclerAdapter {

	/**
	 * Kept as the caller's own list object; later changes to it appear once the adapter is
	 * notified.
	 */
	private ArrayList<Account> accounts;
	
	public AccountAdapter(Context context, ArrayList<Account> accounts) {
		super(context);
		this.accounts = accounts;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		TextView tv = holder.findView(R.id.tv_content);
		tv.setText(accounts.get(position).name);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return inflateItemView(parent, position);
	}

	public ItemViewHolder inflateItemView(ViewGroup parent, int position) {
		// Rows reuse the item_language layout, and only its tv_content text view is filled.
		View v = inflater.inflate(R.layout.item_language, parent, false);
		ItemViewHolder holder = new ItemViewHolder(v);
		return holder;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so onBindViewHolder is never asked to index it.
		return accounts == null ? 0 : accounts.size();
	}

}
