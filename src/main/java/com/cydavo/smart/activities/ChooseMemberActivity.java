package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.MemberListAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member a measurement belongs to. Extras: "weight" (float, 0 lists every member),
 * "filter_age" (int years, 0 for no limit) and "auto_complete" (a member added from here is
 * returned at once). Returns RESULT_OK with "member_entity", or RESULT_CANCELED.
 */
public class ChooseMemberActivity extends BaseActivityForNew {

    float weight;
    private int filterAge;
    private boolean autoComplete;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final List<MemberEntity> members = new ArrayList<>();
    private MemberListAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_choose_member);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.choose_member_title);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        weight = intent.getFloatExtra("weight", 0);
        filterAge = intent.getIntExtra("filter_age", 0);
        autoComplete = intent.getBooleanExtra("auto_complete", false);
        adapter = new MemberListAdapter(this, members);
        recyclerView.setAdapter(adapter);
        loadMembers();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new MemberItemClickListener(this, members));
        findViewById(R.id.choose_member_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.choose_member_add).setOnClickListener(new AddMemberClickListener(this));
    }

    /**
     * With a weight, only members within 5% of it (and younger than filter_age, if set) are
     * offered; without one, every member.
     */
    private void loadMembers() {
        MemberDao memberDao = new MemberDao();
        List<MemberEntity> found = weight != 0 ? memberDao.findMatchingWeight(weight, filterAge)
                : memberDao.queryAll();
        members.clear();
        if (found != null) {
            members.addAll(found);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Request 1 is the profile editor opened by AddMemberClickListener. The new member is
     * returned at once with auto_complete, otherwise it joins the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            MemberEntity member = data != null ? (MemberEntity) data.getParcelableExtra("member_entity") : null;
            if (autoComplete && member != null) {
                Intent result = new Intent();
                result.putExtra("member_entity", (Parcelable) member);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else {
                loadMembers();
                if (member != null && !isListed(member)) {
                    members.add(member);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isListed(MemberEntity member) {
        for (MemberEntity listed : members) {
            if (listed.getMemberId() == member.getMemberId()) {
                return true;
            }
        }
        return false;
    }
}
