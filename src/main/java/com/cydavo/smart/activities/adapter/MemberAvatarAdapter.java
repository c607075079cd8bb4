/*
 * Draws a row of round member avatars with names, plus two entries told apart by id: -100 shows
 * the add_white image with no name, and -1000 shows the add_device_head image with the add_device
 * string. Other members show a loaded image, or uppercased initials on a fill color from
 * SystemUtils. Members whose memberId equals currentMemberId get a 2dp green border. The caller
 * supplies the image loader.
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

public class MemberAvatarAdapter extends BaseRecyclerAdapter {

	private MemberPresenter imageLoader;

	/**
	 * Set from the constructor's currentUserId argument and compared with getMemberId(), not
	 * getId().
	 */
	private int currentMemberId;

	private Context context;

	public MemberAvatarAdapter(Context context, List<MemberEntity> members, MemberPresenter imageLoader, int currentUserId) {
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

		// Holders are recycled, so image, text, fill, text color, name visibility and border width
		// are reset before the branches change some of them; without this an add icon, a hidden
		// name or the current member's border could carry over to another row.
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
		} else if (t.getId() == -1000) {
			imgAvatar.setImageResource(R.mipmap.add_device_head);
			imgAvatar.setFillColorResource(R.color.white);
			tvName.setText(context.getResources().getString(R.string.add_device));
		} else {

			// Example: with currentMemberId 5, entries whose memberId is 5 get the green border,
			// and all others keep width 0 from the reset.
			if (t.getMemberId() == currentMemberId) {
				imgAvatar.setBorderColor(context.getResources().getColor(R.color.green));
				// 2 dp converted to pixels for the screen density.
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
		View view = LayoutInflater.from(this.context).inflate(R.layout.item_xcircleimageview, parent, false);
		BaseViewHolder holder = new BaseViewHolder(view);
		return holder;
	}

	/**
	 * Sets the avatar from the image URL when there is one, else from initials and a fill color,
	 * and sets the name line in both cases.
	 */
	private void loadAvatar(MemberEntity memberEntity, CircleTextImageView imgAvatar, TextView tvName) {

		String initials = this.buildInitials(memberEntity);

		String imageUrl = memberEntity.getImageUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			// Uses the loader passed to the constructor, so a member with an image URL needs it to
			// be non-null.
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

		// The two labels are always joined by exactly one space.
		tvName.setText(String.format("%s %s", label, alternateLabel));
	}

	/**
	 * Builds its own BilingualLabel from the same names and returns the first character of each
	 * non-empty label; "anna" and "lee" give "al", which the caller uppercases.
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
