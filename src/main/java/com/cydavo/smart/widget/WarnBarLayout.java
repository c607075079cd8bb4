/*
 * Warning bar that inflates a row holding a MarqueeTextView title, a close icon and a prompt icon,
 * and routes their clicks to one optional ViewStateListener. Closing hides the bar itself before
 * notifying; the title and prompt only notify. Until the owner sets a listener, only the close
 * icon has any effect.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydavo.smart.R;

/**
 *
 * 警告提示栏
 *
 */
public class WarnBarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 单行LinearLayout
     */
    private LinearLayout ll;
    /**
     * 标题来源
     */
    private MarqueeTextView tvTitle;
    /**
     * 关闭按钮
     */
    private ImageView ivClose;
    /**
     * 提示按钮
     */
    private ImageView ivPrompt;

    /**
     * 点击监听
     */
    private ViewStateListener warnClickListener;


    public WarnBarLayout(Context context) {
        this(context, null);
    }

    public WarnBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarnBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before bindClickListeners, because the listeners are set on the views
        // that initView looks up.
        initView(context);
        bindClickListeners();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.warn_bar, this);
        ll = findViewById(R.id.warn_bar_ll);
        tvTitle = findViewById(R.id.warn_bar_tv_title);
        ivClose = findViewById(R.id.warn_bar_iv_close);
        ivPrompt = findViewById(R.id.warn_bar_iv_prompt);
    }


    /**
     * 绑定监听
     */
    private void bindClickListeners() {
        tvTitle.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivPrompt.setOnClickListener(this);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置字体颜色
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public MarqueeTextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageView getIvPrompt() {
        return ivPrompt;
    }


    @Override
    public void setBackgroundResource(int resid) {
        // The background goes on the inner warn_bar_ll row rather than on this layout, so only
        // that row is restyled.
        ll.setBackgroundResource(resid);
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to one callback: close calls onHide after hiding, the title calls
        // onShow, and the prompt calls onReset. A null listener is skipped.
        switch (v.getId()) {
            case R.id.warn_bar_iv_close:
                // Hiding happens whether or not a listener is set, so the close icon always
                // dismisses the bar.
                WarnBarLayout.this.setVisibility(View.GONE);
                if (warnClickListener != null) {
                    warnClickListener.onHide();
                }
                break;
            case R.id.warn_bar_tv_title:
                if (warnClickListener != null) {
                    warnClickListener.onShow();
                }
                break;
            case R.id.warn_bar_iv_prompt:
                if (warnClickListener != null) {
                    warnClickListener.onReset();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取点击监听
     */
    public ViewStateListener getWarnClickListener() {
        return warnClickListener;
    }

    /**
     * 设置点击监听
     */
    public void setWarnClickListener(ViewStateListener warnClickListener) {
        // Replaces any previous listener. With null, callbacks stop, but close still hides the
        // bar.
        this.warnClickListener = warnClickListener;
    }
}
