/*
 * Shows a horizontal row of dot views, one per page of an OnOffViewPager, and highlights the page
 * that is showing. setViewPager detaches from any previous pager, builds the dots from the adapter
 * count, registers itself as page listener and marks the current page. Each page change restyles
 * the old and the new dot and animates them. Only one selected and one unselected Animator exist,
 * so every start retargets a shared instance after ending any run in progress. Scroll callbacks
 * are passed on to pageListener when it is non-null.
 */
package com.cydavo.smart.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydavo.smart.R;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int dotWidth;
    private int dotHeight;
    private int margin;
    private int selectedAnimatorRes = R.animator.scale_with_alpha;
    /**
     * -1 means no reverse animator was given; init then loads the selected animator resource again
     * and plays it with a MirrorInterpolator.
     */
    private int unselectedAnimatorRes = -1;
    private int selectedDrawableRes = R.drawable.ic_mood_dot_selected;
    private int unselectedDrawableRes = R.drawable.ic_mood_dot_unselected;

    private OnOffViewPager viewPager;

    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Shared by all dots: setTarget moves it to whichever dot was styled last.
     */
    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    private int currentPosition = 0;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Must run before the animators load, because the attributes can replace both animator
        // resource ids.
        readAttributes(context, attrs);
        selectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
        if(unselectedAnimatorRes == -1){
            unselectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
            unselectedAnimator.setInterpolator(new MirrorInterpolator(this));
        }else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            dotWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            dotHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            margin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
            selectedAnimatorRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha);
            unselectedAnimatorRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, -1);
            selectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.ic_mood_dot_selected);
            // Without a ci_drawable_unselected attribute this falls back to the selected drawable,
            // so both states look the same; only a view built without attributes keeps the
            // separate unselected default.
            unselectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, selectedDrawableRes);

            typedArray.recycle();
        }
        // -1 is the "not set" marker from the reads above; each one becomes 5 dp, e.g. 15 px at
        // density 3.
        dotWidth = dotWidth == -1 ? dpToPx(5) : dotWidth;
        dotHeight = dotHeight == -1 ? dpToPx(5) : dotHeight;
        margin = margin == -1 ? dpToPx(5) : margin;
    }


    public void setViewPager(OnOffViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // The current item is read before createDots so the matching dot gets the selected
        // drawable.
        this.currentPosition = this.viewPager.getCurrentItem();
        createDots(viewPager);
        this.viewPager.addOnPageChangeListener(this);
        // Here both positions are equal, so one dot is restyled unselected and then selected, and
        // both animators are started on it.
        onPageSelected(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

        // Ending a running animator jumps it to its final values before it is retargeted, so the
        // previous dot is not left half-animated.
        if(unselectedAnimator.isRunning()){
            unselectedAnimator.end();
        }
        if(selectedAnimator.isRunning()){
            selectedAnimator.end();
        }
        // getChildAt returns null for an index outside the children, e.g. before any dots exist,
        // and the null checks then skip that dot.
        View currentDot = getChildAt(mapPosition(currentPosition));
        if (currentDot != null) {
            currentDot.setBackgroundResource(unselectedDrawableRes);
            unselectedAnimator.setTarget(currentDot);
            unselectedAnimator.start();
        }
        View selectedDot = getChildAt(mapPosition(position));
        if (selectedDot != null) {
            selectedDot.setBackgroundResource(selectedDrawableRes);
            selectedAnimator.setTarget(selectedDot);
            selectedAnimator.start();
        }
        // Remembered so the next selection knows which dot to restore.
        currentPosition = position;
    }

    /**
     * Identity mapping between page index and child index.
     */
    private int mapPosition(int position){
        return position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    private void createDots(ViewPager viewPager) {
        // Clearing first keeps repeated setViewPager calls from adding duplicate dots; an empty
        // adapter leaves the row empty.
        this.removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }

        // Each addDot ends and restarts the shared animator on the new dot, so after the loop the
        // unselected animator targets the last unselected dot.
        for (int i = 0; i < count; i++) {
            if (i == mapPosition(currentPosition)) {
                addDot(selectedDrawableRes, selectedAnimator);
            } else {
                addDot(unselectedDrawableRes, unselectedAnimator);
            }
        }
    }

    private void addDot(int resource, Animator animator) {
        if(animator.isRunning()){
            animator.end();
        }
        View dot = new View(getContext());
        dot.setBackgroundResource(resource);
        // addView with a width and height builds default LinearLayout params, which is why the
        // cast below holds; margins on both sides make the gap between dots twice the margin.
        addView(dot, dotWidth, dotHeight);
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        dot.setLayoutParams(lp);
        animator.setTarget(dot);
        animator.start();
    }


    public int dpToPx(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives
        // (int) 8.0 = 8.
        return (int) (dipValue * scale + 0.5f);
    }
}
