package com.cydavo.smart.activities;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.ChooseViewAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.ChooseViewEntity;
import com.cydavo.ttutil.PrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses which body measures the weight tracking screen shows. The choice is the list stored as
 * JSON under settings/key_setting_weight_track_type_val (ChooseViewAdapter writes it on each
 * tap); without one, every measure is on and weight cannot be turned off.
 */
public class ChooseViewForWeightTrackActivity extends BaseActivityForNew {

    private RecyclerView recyclerView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_choose_view);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.choose_view_title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        List<ChooseViewEntity> entities = null;
        String json = PrefsUtils.getString(this, "settings", "key_setting_weight_track_type_val", "");
        if (!TextUtils.isEmpty(json)) {
            entities = new Gson().fromJson(json, new ChooseViewTypeToken(this).getType());
        }
        if (entities == null || entities.isEmpty()) {
            entities = defaultEntities(this);
        }
        recyclerView.setAdapter(new ChooseViewAdapter(this, entities));
    }

    /** All eight measures, chosen; the first (weight) can't be unchosen. */
    static List<ChooseViewEntity> defaultEntities(Context context) {
        int[] names = {R.string.weight, R.string.bmi, R.string.body_fat_rate, R.string.muscle_rate,
                R.string.body_water, R.string.bone, R.string.visceral_fat, R.string.bmr};
        List<ChooseViewEntity> entities = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ChooseViewEntity entity = new ChooseViewEntity();
            entity.setTypeName(context.getString(names[i]));
            entity.setImageId(R.mipmap.scale_selected_icon);
            entity.setSelect(true);
            entity.setNoAllowChange(i == 0);
            entities.add(entity);
        }
        return entities;
    }
}
