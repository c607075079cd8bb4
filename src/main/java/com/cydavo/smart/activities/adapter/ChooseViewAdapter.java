/*
 * Lists selectable view types, each row showing an icon, a name and a checkbox bound to the
 * entity's select flag. bindItem casts each model to ChooseViewEntity, and bindChooseView fills
 * the row. Rows whose entity disallows change get a disable mark and no click handler. Every other
 * row gets a ChooseViewClickListener, which uses this adapter's gson field to save the whole list
 * after each toggle.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavo.smart.R;
import com.cydavo.smart.entities.ChooseViewEntity;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;

import java.util.List;

public class ChooseViewAdapter extends BaseRecyclerAdapter {

    public ChooseViewAdapter(Context context, List<ChooseViewEntity> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Binds a choose-view entry to its item view.
     *
     * @param holder   {@link #buildViewHolder(ViewGroup, int)}
     * @param model    object from data source.
     * @param position item position
     */
    @Override
    protected void bindItem(BaseViewHolder holder, Object model, int position) {
        // The model must be a ChooseViewEntity; any other type makes this cast throw
        // ClassCastException.
        bindChooseView(holder, (ChooseViewEntity) model, position);
    }

    protected void bindChooseView(BaseViewHolder holder, final ChooseViewEntity entity, final int position) {
        // A null entry leaves the row showing whatever a recycled view last held.
        if (entity != null) {
            RelativeLayout relSetting = holder.findView(R.id.rel_setting);
            ImageView ivDisable = holder.findView(R.id.iv_disable);
            ImageView ivType = holder.findView(R.id.iv_type);
            TextView tvType = holder.findView(R.id.tv_type);
            final CheckBox cbSelect = holder.findView(R.id.cb_select);
            ivType.setImageResource(entity.getImageId());
            tvType.setText(entity.getTypeName());
            if (entity.isNoAllowChange()) {
                ivDisable.setVisibility(View.VISIBLE);
                // Clearing the listener matters because rows are recycled: a view that last held a
                // changeable entry would otherwise keep its old listener.
                relSetting.setOnClickListener(null);
            } else {
                ivDisable.setVisibility(View.GONE);
                relSetting.setOnClickListener(new ChooseViewClickListener(this, entity, cbSelect));
            }
            // The checkbox is set on every bind so a recycled row never keeps another entry's
            // tick.
            cbSelect.setChecked(entity.isSelect());
        }
    }

    /**
     * Package-visible so ChooseViewClickListener can serialize the adapter's list with it.
     */
    Gson gson = new Gson();
    private final TypeToken<List<ChooseViewEntity>> listType = new ChooseViewListToken(this);

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_view, parent,
                false);
        holder = new BaseViewHolder(view);
        return holder;
    }



}
