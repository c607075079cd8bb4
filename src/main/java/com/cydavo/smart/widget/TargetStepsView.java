/*
 * Inflates the steps_view layout into itself and sends clicks on its btn_set button to a
 * TargetStepsClickListener built with this view. Every constructor goes through initView, so the
 * layout exists however the view is created. The member is supplied afterwards through
 * setMemberEntity.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MemberEntity;

//目标步数
public class TargetStepsView extends LinearLayout {
    Context context;
    MemberEntity member;

    public TargetStepsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TargetStepsView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initView();
    }

    public TargetStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only stores the reference; nothing is redrawn.
     */
    public void setMemberEntity(MemberEntity member) {
        this.member = member;
    }
    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        //导入布局并绑定
        View view = inflater.inflate(R.layout.steps_view, this, true);
        view.findViewById(R.id.btn_set).setOnClickListener(new TargetStepsClickListener(this));

    }



}
