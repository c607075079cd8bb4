/*
 * Pages a fixed list of View objects in a ViewPager, reusing the same views instead of creating
 * new pages. instantiateItem removes a view from any current parent before adding it.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.cydavo.smart.activities.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views = new ArrayList<>();
	private ViewPager viewPager;

	public ViewPagerAdapter(ArrayList<View> views, ViewPager viewPager){
		this.views = views;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The modulo keeps the index inside the list: with 3 views, position 4 maps to view 1.
		View view = views.get(position % views.size());
		// A View can have only one parent, and addView throws IllegalStateException if it is still
		// attached elsewhere. This matters for views that destroyItem leaves in place.
		detachView(view);
		container.addView(view);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
							   Object object) {
		// With two pages, or for pages after the current one with three pages, the view stays attached
		if((position > viewPager.getCurrentItem() && views.size() == 3) || views.size() == 2) {
		} else {
			// Pages not covered by the condition above are removed here, and instantiateItem adds
			// them again when they are needed.
			container.removeView(views.get(position));
		}
	}

	private void detachView(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

}
