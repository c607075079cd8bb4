/*
 * Shows the reviews-remind layout and nothing else; its data, view and listener hooks are empty.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;

public class ReviewsRemindActivity extends BaseActivityForNew {
    @Override
    public void initData() {

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_reviews_remind);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }
}
