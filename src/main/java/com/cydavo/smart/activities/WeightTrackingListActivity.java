package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.BodyDataAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's weighings as a list, newest first; tapping one opens its report.
 */
public class WeightTrackingListActivity extends BaseActivityForNew {

    List<SomaticDataEntity> somaticDataList = new ArrayList<>();
    MemberEntity memberEntity;

    private RecyclerView recyclerView;

    public static void start(Context context, int memberId) {
        Intent intent = new Intent(context, WeightTrackingListActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_weight_tracking_list);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.weight);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
        appBarLayout.setBackgroundResource(R.color.main_blue);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        int memberId = getIntent() == null ? 0 : getIntent().getIntExtra("member_id", 0);
        memberEntity = new MemberDao().getByMemberId(memberId);
        List<SomaticDataEntity> records = new SomaticDataDao().listByAccountDesc(memberId);
        if (records != null) {
            // An ArrayList, as the item click hands it on in a Bundle.
            somaticDataList = new ArrayList<>(records);
        }
        BodyDataAdapter adapter = new BodyDataAdapter(this, somaticDataList, memberEntity);
        adapter.setOnItemClickListener(new WeightTrackingListItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }
}
