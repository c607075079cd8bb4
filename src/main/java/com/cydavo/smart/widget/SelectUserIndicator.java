/*
 * Shows member avatars as round tiles in a horizontal strip, with a trailing add tile while fewer
 * than 16 members are listed. setTitles stores the member list and builds one tile per non-null
 * member. A tile shows a loaded image when the member has an image URL, and otherwise uppercase
 * initials on a fill color chosen by SystemUtils. The selection is held in currentIndex:
 * setCurrentItem dims the old tile, brightens the new one and posts a runnable with the index.
 * addMember appends a member, rebuilds the row and selects the new last tile.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectUserIndicator extends HorizontalScrollView {

    TrackIndicatorView indicatorContainer;
    private float indicatorWidth;
    private float indicatorHeight;
    private float indicatorMargin;
    private float indicatorRadius;
    private int visibleTabCount;
    /**
     * setTitles replaces this with the caller's list itself, so addMember also appends to the
     * caller's list.
     */
    List<MemberEntity> members = new ArrayList<>();
    MemberActionListener changeListener;
    /**
     * Created for the first member with an image URL and reused for all later tiles.
     */
    private MemberPresenter imageLoader;
    private Context context;


    /**
     * Position of the selected tile among the container's children.
     */
    private int currentIndex = 0;
    private boolean suppressScroll = false;
    private boolean intercepting = false;



    public SelectUserIndicator(Context context) {
        this(context, null);
    }

    public SelectUserIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectUserIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        readAttributes(attrs);
        setupContainer();
    }

    /**
     * Reads style parameters from XML.
     */
    private void readAttributes(AttributeSet attrs) {
        // Absent attributes fall back to the dp defaults given here; a negative visible tab count
        // is clamped to 0 below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        visibleTabCount = typedArray.getInt(R.styleable.ViewPagerIndicator_indicator_visible_tab_count, 0);
        indicatorWidth = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_width, dpToPx(37));
        indicatorHeight = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_height, dpToPx(10));
        indicatorMargin = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_margin, dpToPx(18));
        indicatorRadius = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_radius, dpToPx(8));
        if (visibleTabCount < 0) {
            visibleTabCount = 0;
        }
        typedArray.recycle();
    }

    /**
     * Sets up the container view for the indicators.
     */
    private void setupContainer() {
        indicatorContainer = new TrackIndicatorView(context);
        // The scroll view takes a single child, so all tiles go into this root layout.
        addView(indicatorContainer.getRootLayout());
    }


    /**
     * Sets the members shown as tabs and the color of the indicator line.
     */
    public void setTitles(List<MemberEntity> mMembers, int currentIndex) {
        this.members = mMembers;
        populateMembers();
        indicatorContainer.setItemWidth((int) indicatorWidth);
        // The second argument reaches createSpacer, which applies it as the line's background
        // color.
        indicatorContainer.setIndicatorView(createSpacer(currentIndex));
    }

    private void populateMembers() {
        // Clearing first makes repeated calls rebuild the row instead of appending to it.
        indicatorContainer.clearViews();

        if (indicatorContainer == null){
            setupContainer();
        }
        int items = members.size();
        for (int i = 0; i < items; i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.member_info_item_layout, null);
            CircleTextImageView imageView = view.findViewById(R.id.address_list_image);
            MemberEntity memberEntity = members.get(i);
            if (memberEntity != null) {

                // TextUtils.isEmpty is true for both null and "", so either sends the member down
                // the initials path.
                if (!TextUtils.isEmpty(memberEntity.getImageUrl())) {
                    // Clears any text so only the loaded image shows.
                    imageView.setText("");

                    if (imageLoader == null) {
                        imageLoader = new MemberPresenter();
                    }
                    imageLoader.loadImage(memberEntity.getImageUrl(), imageView);
                } else {
                    String nameString = getInitials(memberEntity);
                    imageView.setText(nameString);
                    SystemUtils.setMemberFillColor(memberEntity, imageView);
                }
                // Tiles start in the idle alpha that deactivate also sets.
                imageView.setAlpha(0.7F);
                bindItemClick(view, i);
                indicatorContainer.addView(view);
            }
        }
        // The add tile reuses the member tile layout and differs only by its background and by a
        // listener on the image view; at 16 or more members it is left out.
        if (members != null && members.size() < 16) {
            LinearLayout addView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.member_info_item_layout, null);
            CircleTextImageView addImageView = addView.findViewById(R.id.address_list_image);
            addImageView.setBackgroundResource(R.drawable.haloshapewhite);
            indicatorContainer.addView(addView);
            addImageView.setOnClickListener(new UserAddClickListener(this));
        }

    }

    public void setChangMember(MemberActionListener actionListener) {
        this.changeListener = actionListener;
    }

    /**
     * Retrieves the number of visible tabs on the screen.
     *
     * @return the number of visible tabs
     */
    public int getVisibleTabCount() {
        return visibleTabCount;
    }

    /**
     * Sets the number of visible tabs.
     * <p>
     * <p>Default: {@code 0}</p>
     */
    public void setVisibleTabCount(int tabCount) {
        this.visibleTabCount = tabCount;
    }


    private void bindItemClick(View view, final int index) {

        // The listener keeps the member's list index.
        view.setOnClickListener(new UserTabClickListener(this, index));
    }

    /**
     * Same centering rule as the device strip: with tiles 100 px wide and a 400 px strip, tab 3
     * scrolls to 300 − 150 = 150, putting the middle of tile 3 at the viewport's middle.
     */
    final void scrollToItem(int tabIndex) {
        // Scroll to the center of the tab
        int scrollPos = indicatorContainer.getItemView(0).getWidth();
        smoothScrollTo(scrollPos * tabIndex - (getWidth() - scrollPos) / 2, 0);
        indicatorContainer.animateTo(tabIndex);
    }

    /**
     * The tile at the old index is dimmed before the index changes. The runnable is posted to the
     * current thread's queue, so it runs after this call returns.
     */
    public void setCurrentItem(int tabIndex) {
        suppressScroll = true;
        deactivate((ImageView) indicatorContainer.getInnerChildView(currentIndex));
        currentIndex = tabIndex;
        activate((ImageView) indicatorContainer.getInnerChildView(currentIndex));
        new Handler().post(new UserIndicatorScrollRunnable(this,tabIndex));
    }

    /**
     * First selection: unlike setCurrentItem, no tile is dimmed first.
     */
    public void setCurrentItemFrist(int tabIndex) {
        suppressScroll = true;
        currentIndex = tabIndex;
        activate((ImageView) indicatorContainer.getInnerChildView(currentIndex));
        new Handler().post(new UserIndicatorPageRunnable(this,tabIndex));
    }

    /**
     * Moves the index without restyling any tile.
     */
    public void setCurrentPosition(int position) {
            currentIndex = position;
    }


    public View createSpacer(int color) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(color);
        // 37 dp wide and 6 raw pixels high.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(37), 6);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Selection changes only opacity here: 1 for the selected tile, 0.7 for idle tiles in
     * deactivate.
     */
    public void activate(ImageView imageView) {
        imageView.setAlpha(1F);
    }

    public void deactivate(ImageView imageView) {
        imageView.setAlpha(0.7F);
    }

    /**
     * Builds up to two letters: the first character of each non-empty label that BilingualLabel
     * returns for the first and last name, uppercased. Labels "ann" and "lee" give "AL"; one empty
     * label gives a single letter, and two give "".
     */
    private String getInitials(MemberEntity member) {
        String firstName = member.getFirstName();
        String lastName = member.getLastName();


        BilingualLabel nameLabel = new BilingualLabel(context);
        // Set the labels
        nameLabel.setLabels(firstName, lastName);
       String first = nameLabel.getLabel();
       String  second = nameLabel.getAlternateLabel();
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            stringBuilder.append(first.charAt(0));
        }
        if (!TextUtils.isEmpty(second)) {
            stringBuilder.append(second.charAt(0));
        }


        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Converts a dimension in dp to px.
     */
    private int dpToPx(int dp) {
        // Example: 37 dp at density 2.0 gives 74 px.
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercepting is true, the strip takes every event from its tiles.
        return intercepting ? intercepting : super.onInterceptTouchEvent(ev);
    }

    public void setIsIntercept(boolean intercept) {
        intercepting = intercept;
    }

    /**
     * With three members, the new member gets index 3 and that tile is selected. The old index's
     * tile in the rebuilt row is dimmed first, which matches its fresh idle state.
     */
    public void addMember(MemberEntity memberEntity) {
        this.members.add(memberEntity);
        indicatorContainer.clearViews();

        if (indicatorContainer == null) {
            setupContainer();
        }
        populateMembers();
        setCurrentItem(members.size()-1);
    }
}
