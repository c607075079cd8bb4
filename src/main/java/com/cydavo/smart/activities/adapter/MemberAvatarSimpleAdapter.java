/*
 * Draws a row of round member avatars with names in the item_xcircleimageview_simple layout. An
 * entry with id -100 shows the add_white image and hides its name. Every other entry shows a
 * loaded image, or uppercased initials on a fill color from SystemUtils. A member whose memberId
 * equals currentMemberId also gets a green 2dp border.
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
import com.cydavo.ttutil.DensityUtils;

import java.util.List;

public class MemberAvatarSimpleAdapter extends BaseRecyclerAdapter {

	private MemberPresenter imageLoader;

	/**
	 * Set once in the constructor from currentUserId and checked against getMemberId().
	 */
	private int currentMemberId;

	private Context context;

	public MemberAvatarSimpleAdapter(Context context, List<MemberEntity> members, MemberPresenter imageLoader, int currentUserId) {
		super(context, members);
		this.imageLoader = imageLoader;
		this.currentMemberId = currentUserId;
		this.context = context;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, Object t, int position) {
		bindMemberAvatar(holder, (MemberEntity) t, position);
	}

	protected void bindMemberAvatar(BaseViewHolder holder, MemberEntity t, int position) {
		if (t == null)
			return;

		CircleTextImageView imgAvatar = holder.findView(R.id.img_xcircle);
		TextView tvName = holder.findView(R.id.tv_name);

		// Image, text, fill, text color, name visibility and border width are reset first because
		// holders are recycled; otherwise the add icon, a hidden name or a green border could
		// reappear on another member's row.
		imgAvatar.setImageDrawable(null);
		imgAvatar.setText("");
		imgAvatar.setFillColorResource(R.color.colorAvatarBackground);
		imgAvatar.setTextColorResource(R.color.white);
		tvName.setVisibility(View.VISIBLE);
		imgAvatar.setBorderWidth(0);

		if (t.getId() == -100) {

			imgAvatar.setFillColorResource(R.color.colorAvatarBackground);
			imgAvatar.setImageResource(R.mipmap.add_white);
			tvName.setVisibility(View.GONE);
		} else {

			// With currentMemberId 7, every entry whose memberId is 7 gets the border, and the
			// rest keep width 0.
			if (t.getMemberId() == currentMemberId) {
				imgAvatar.setBorderColor(context.getResources().getColor(R.color.green));
				// Converts 2 dp to pixels for this screen.
				imgAvatar.setBorderWidth(DensityUtils.dip2px(context, 2.0F));
			}

			loadAvatar(t, imgAvatar, tvName);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return inflateItemView(viewGroup, position);
	}

	public BaseViewHolder inflateItemView(ViewGroup parent, int position) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.item_xcircleimageview_simple, parent, false);
		BaseViewHolder holder = new BaseViewHolder(view);
		return holder;
	}

	/**
	 * Chooses image or initials for the avatar, then fills the name line from BilingualLabel's
	 * label and alternate label joined by one space.
	 */
	private void loadAvatar(MemberEntity memberEntity, CircleTextImageView imgAvatar, TextView tvName) {

		String initials = this.buildInitials(memberEntity);

		String imageUrl = memberEntity.getImageUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			// The loader from the constructor is used directly, so it must be non-null for members
			// with image URLs.
			imageLoader.loadImage(imageUrl, imgAvatar);
		} else {
			imgAvatar.setText(initials.toUpperCase());

			SystemUtils.setMemberFillColor(memberEntity, imgAvatar);
		}

		String firstName = memberEntity.getFirstName();
		String lastName = memberEntity.getLastName();
		BilingualLabel bilingualLabel = new BilingualLabel(context);
		bilingualLabel.setLabels(firstName, lastName);

		String label = bilingualLabel.getLabel();
		String alternateLabel = bilingualLabel.getAlternateLabel();

		tvName.setText(String.format("%s %s", label, alternateLabel));
	}

	/**
	 * Returns up to two characters, the first of the label and of the alternate label, skipping an
	 * empty one; "mia" and "" give "m".
	 */
	private String buildInitials(MemberEntity memberEntity) {
		String firstName = memberEntity.getFirstName();
		String lastName = memberEntity.getLastName();

		BilingualLabel bilingualLabel = new BilingualLabel(context);
		bilingualLabel.setLabels(firstName, lastName);
		String label = bilingualLabel.getLabel();
		String alternateLabel = bilingualLabel.getAlternateLabel();

		StringBuilder initials = new StringBuilder();
		if (!TextUtils.isEmpty(label)) {
			initials.append(label.charAt(0));
		}
		if (!TextUtils.isEmpty(alternateLabel)) {
			initials.append(alternateLabel.charAt(0));
		}
		return initials.toString();
	}

}
