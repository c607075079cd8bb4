/*
 * Circular avatar for one member, showing either a loaded image or uppercase initials on the
 * member's fill colour. A click toggles a full-screen dimmed popup listing every member from
 * MemberDao, and the avatar hides itself while the popup is open. closeGravity decides which
 * placeholder entries (ids -100 and -1000) are added and which adapter and list position are used.
 * Picking an item dismisses the popup and reports it to whichever of three listener kinds are set.
 * The list shown is kept in members, so positions, placeholders included, can be looked up later.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.MemberAvatarAdapter;
import com.cydavo.smart.activities.adapter.MemberAvatarSimpleAdapter;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.DensityUtils;

import java.util.List;

public class MemberChooseView extends CircleTextImageView implements View.OnClickListener, OnItemClickListener {
    /**
     * Doubles as the open flag: onClick shows the popup while this is null and dismisses and
     * clears it otherwise.
     */
    PopupWindow popupWindow;
    /**
     * A RelativeLayout rule verb added to the popup list's layout params; it defaults to aligning
     * the list to the parent's bottom.
     */
    private int gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
    private MemberEntity member;
    /**
     * The current member's id, handed to both adapters.
     */
    private int memberId;
    private MemberPickListener itemClickListener;

    public MemberChooseView(Context context) {
        super(context);
        init();
    }

    public MemberChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageLoader = new MemberPresenter();
        setOnClickListener(this);
    }

    public void setMember(MemberEntity member) {
        if (member == null) {
            return;
        }
        this.member = member;
        this.memberId = this.member.getMemberId();
        // Clears the previous picture and initials first, so the old member does not stay visible
        // while the new image loads.
        setImageDrawable(null);
        setText("");
        bindAvatar();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    private void bindAvatar() {
        // With an image URL the presenter loads it into this view; otherwise initials are drawn.
        if (!TextUtils.isEmpty(member.getImageUrl())) {
            imageLoader.loadImage(member.getImageUrl(), this);
        } else {
            String firstName = member.getFirstName();
            String lastName = member.getLastName();
            BilingualLabel label = new BilingualLabel(getContext());
            label.setLabels(firstName, lastName);
            String label1 = label.getLabel();
            String label2 = label.getAlternateLabel();
            // Takes the first character of each non-empty label, so labels "anna" and "lee" give
            // "AL". An empty label just contributes nothing.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(label1)) {
                builder.append(label1.charAt(0));
            }
            if (!TextUtils.isEmpty(label2)) {
                builder.append(label2.charAt(0));
            }
            setText(builder.toString().toUpperCase());
            SystemUtils.setMemberFillColor(member, this);
            setTextColorResource(R.color.colWhite);
        }
    }

    @Override
    public void onClick(View v) {
        if (popupWindow == null) {
            showPopup();
        } else {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showPopup() {
        MemberDao dao = new MemberDao();
        members = dao.queryAll();
        Context context = getContext();
        // Returns before hiding the view, so with no members a click leaves the avatar visible and
        // popupWindow still null.
        if (CollectionUtils.isEmpty(members) || context == null) {
            return;
        }

        // The avatar is hidden while the popup is up.
        setVisibility(GONE);

        // Placeholders are added to the queried list itself. Any closeGravity other than 0 or 1
        // adds none, and layoutPopupList then sets up no list.
        switch (closeGravity) {
            case 0:
                MemberEntity mHidden = new MemberEntity();
                mHidden.setId(-100);
                members.add(mHidden);
                // The check runs after the -100 entry is added. Five members become six, so -1000
                // goes first: [-1000, m1..m5, -100]. Sixteen members become seventeen, so no -1000
                // entry is added.
                if (members.size() < 17) {
                    MemberEntity mHidden2 = new MemberEntity();
                    mHidden2.setId(-1000);
                    members.add(0, mHidden2);
                }
                break;
            case 1:
                MemberEntity mHidden1 = new MemberEntity();
                mHidden1.setId(-100);
                members.add(0, mHidden1);
                break;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mPopView = inflater.inflate(R.layout.listview_popup,
                (ViewGroup) this.getParent(), false);
        RelativeLayout layout = (RelativeLayout) mPopView
                .findViewById(R.id.layout_content);
        layout.setOnClickListener(new MemberChooseClickListener(this));

        layoutPopupList(mPopView, members);

        // Full width, with the height taken from the app's stored screen height, shown at the
        // window origin.
        popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                AppSettings.getInstance().getScreenHeight());
        popupWindow.setFocusable(true);
        // Alpha 0xb0 (176 of 255) dims the screen behind the list to about 69% black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new MemberChooseDismissListener(this));
    }

    private void layoutPopupList(View mPopView, List<MemberEntity> members) {
        // The cast requires this view's parent to supply margin layout params. The avatar's
        // margins are copied to the list so it lines up with where the avatar sat.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int dp12 = DensityUtils.dpToPx(getContext(), 12.0f);
        int left = layoutParams.leftMargin;
        int bottom = layoutParams.bottomMargin;
        int top = layoutParams.topMargin;
        int right = layoutParams.rightMargin;
        switch (closeGravity) {
            case 0:
                RecyclerView mListView = mPopView.findViewById(R.id.list_popup);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                params.addRule(gravity);
                // The list's bottom edge sits 12 dp above the avatar's bottom margin.
                params.setMargins(left, top, right, bottom + dp12);
                mListView.setLayoutParams(params);

                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                MemberAvatarAdapter adapter = new MemberAvatarAdapter(getContext(), members, imageLoader, memberId);
                mListView.setLayoutManager(manager);
                mListView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case 1:
                int[] outLocation = new int[2];
                getLocationInWindow(outLocation);
                // The on-screen position wins over the window position. The list's top margin is
                // the avatar's screen y minus 24 dp: with y 600 and dp12 36 px, the margin is 528.
                getLocationOnScreen(outLocation);
                popupX = outLocation[0];
                popupY = outLocation[1];
                int offsetY = popupY - dp12 * 2;

                RecyclerView mListView1 = mPopView.findViewById(R.id.list_popup);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mListView1.getLayoutParams();
                params1.addRule(gravity);
                params1.setMargins(left, offsetY, right, bottom + dp12);
                mListView1.setLayoutParams(params1);

                LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
                MemberAvatarSimpleAdapter adapter1 = new MemberAvatarSimpleAdapter(getContext(), members, imageLoader, memberId);
                mListView1.setLayoutManager(manager1);
                mListView1.setAdapter(adapter1);
                adapter1.setOnItemClickListener(this);
                break;
        }
    }

    private int popupX;
    private int popupY;
    private List<MemberEntity> members;

    private int closeGravity;

    /**
     * Read only when the popup is opened, so a change takes effect on the next open.
     */
    public void setCloseGravity(int closeGravity) {
        this.closeGravity = closeGravity;
    }

    public void setOnItemClickListener(MemberPickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback by list position; the entry is read back with getMember(position).
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Callback by entry kind: the add-member marker (-100), or a member.
     */
    public interface OnItemClickListener {
        void onNewAccountClick();

        void onEditAccountClick(MemberEntity member);

        void onAccountClick(MemberEntity member);
    }

    private OnItemClickLitener positionClickListener;
    private OnItemClickListener accountClickListener;

    /**
     * These overloads take different interface types, so a call with a bare null argument is
     * ambiguous and will not compile without a cast.
     */
    public void setOnItemClickListener(OnItemClickLitener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener accountClickListener) {
        this.accountClickListener = accountClickListener;
    }

    /**
     * The entry at position in the list last shown, placeholders included.
     */
    public MemberEntity getMember(int position) {
        // members stays null until the first popup has been built, so calling earlier throws.
        // Positions count the placeholders.
        return members.get(position);
    }

    private MemberPresenter imageLoader;

    @Override
    public void onItemClick(View view, int position) {
        // Dismisses first, so the popup's dismiss listener runs before any item callback.
        if (popupWindow != null)
            popupWindow.dismiss();
        if (itemClickListener != null) {
            // This listener also receives the placeholder entries.
            itemClickListener.onMemberPicked(members.get(position));
        }
        if (positionClickListener != null) {
            positionClickListener.onItemClick(view, position);
        }
        if (accountClickListener != null) {
            // -100 is the add-member entry and -1000 the add-device entry (no account callback).
            MemberEntity picked = members.get(position);
            if (picked.getId() == -100) {
                accountClickListener.onNewAccountClick();
            } else if (picked.getId() != -1000) {
                accountClickListener.onAccountClick(picked);
            }
        }
    }
}
