/*
 * Shows members in a RecyclerView as a name line plus a round avatar. The name joins
 * BilingualLabel's label and alternate label with a space. The avatar is loaded from the member's
 * image URL, or else drawn as up to two uppercased initials on a fill color set by SystemUtils.
 * The base adapter hands each item to bindItem.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.CircleTextImageView;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter {

	/**
	 * Created lazily on the first row with an image URL, then reused for later rows.
	 */
	private MemberPresenter imageLoader;

	private Context context;

	public MemberAdapter(Context context, List members) {
		super(context, members);
		this.context = context;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object t, int position) {
		bindMember(holder, (MemberEntity)t, position);
	}
	
	protected void bindMember(BaseViewHolder holder, MemberEntity t, int position) {
		if (t == null)
			return;

		TextView tvName = holder.findView(R.id.tv_member_name);
		CircleTextImageView imgAvatar = holder.findView(R.id.img_avatar);

		String firstName = t.getFirstName();
		String lastName = t.getLastName();
		BilingualLabel bilingualLabel = new BilingualLabel(context);
		bilingualLabel.setLabels(firstName, lastName);

		String label = bilingualLabel.getLabel();
		String alternateLabel = bilingualLabel.getAlternateLabel();

		tvName.setText(String.format("%s %s", label, alternateLabel));

		String imgUrl = t.getImageUrl();
		if (!TextUtils.isEmpty(imgUrl)) {
			// Clears initials a recycled row may still show before the image loads.
			imgAvatar.setText("");
			if(imageLoader == null) {
				imageLoader = new MemberPresenter();
			}
			
			imageLoader.loadImage(imgUrl, imgAvatar);
		} else {
			// Drops any picture a recycled row kept from an earlier member.
			imgAvatar.setImageDrawable(null);

			// First character of the label, then of the alternate label, each only when non-empty,
			// giving zero to two characters; labels "anna" and "lee" give "al", shown as "AL".
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(label)) {
				sb.append(label.charAt(0));
			}
			if (!TextUtils.isEmpty(alternateLabel)) {
				sb.append(alternateLabel.charAt(0));
			}

			imgAvatar.setText(sb.toString().toUpperCase());

			SystemUtils.setMemberFillColor(t, imgAvatar);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		return inflateItemView(viewGroup, position);
	}

	public BaseViewHolder inflateItemView(ViewGroup parent, int position) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_member, parent, false);
		BaseViewHolder holder = new BaseViewHolder(v);
		return holder;
	}

}
