/*
 * Shows the stored alarms in a list, lets the user switch the list into edit mode, and opens
 * AddReminderActivity to add or change an alarm. Every load runs a fresh DAO query, and the hint
 * text depends on whether that query returned any rows. Results from the editor come back under
 * "result_alarm". The list is then updated and the alarm is scheduled under the package name plus
 * its id. initViews must run before initData, which must run before initListeners, because each
 * uses views or the adapter made by the one before.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.AlarmAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.AlarmReminderDao;
import com.cydavo.smart.entities.AlarmEntity;
import com.cydavo.smart.presenter.AlarmSelector;
import com.cydavo.smart.utils.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

public class ReminderActivity extends BaseActivityForNew {

    private RecyclerView recyclerView;
    TextView emptyText;
    private TextView titleText;

    AlarmAdapter adapter;
    /**
     * True while the list is in edit mode. save flips it, and onPause sets it back to false.
     */
    private boolean editing;
    AlarmSelector presenter;

    @Override
    public void initData() {
        presenter = new AlarmSelector();
        adapter = new AlarmAdapter(this, new ArrayList<AlarmEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        titleText.setText(R.string.speak_first_module_text);
        refreshList();
    }

    /**
     * Runs one query and sets the hint. With one or more rows, the rows go to the adapter and the
     * edit prompt shows. With null or no rows, only the hint is cleared, and the adapter keeps the
     * list it had.
     */
    private void refreshList() {
        List<AlarmEntity> alarmEntities = loadAlarms();
        if(alarmEntities != null && alarmEntities.size() > 0) {
            adapter.setAlarms(alarmEntities);
            emptyText.setText(R.string.alarm_edit_text);
        } else {
            emptyText.setText("");
        }
        adapter.setDeleteListener(new ReminderEmptyListener(this));
    }

    /**
     * Creates a new DAO on each call; callers allow for a null result.
     */
    final List<AlarmEntity> loadAlarms() {
        AlarmReminderDao alarmReminderDao = new AlarmReminderDao();
        return alarmReminderDao.queryAll();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_speak);
    }

    @Override
    protected void initViews() {
        setupToolbar();
        appBarLayout.setBackgroundResource(R.color.clear_shadow_line);
        recyclerView = findViewById(R.id.recycle_for_alarm);
        emptyText = findViewById(R.id.none_reminder_alarm_hint);
        titleText = findViewById(R.id.base_toolBar_title);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitleTextColor(getColorCompat(R.color.text_white));
        toolbar.setNavigationIcon(R.mipmap.device_back_icon);
    }

    @Override
    protected void initListeners() {
        // Needs the adapter created in initData.
        adapter.setOnItemClickListener(new ReminderItemClickListener(this));
        findViewById(R.id.reminder_speak_add).setOnClickListener(new ReminderAddClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result whose extras hold a non-null alarm changes anything; other results go
        // straight to the super call.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                AlarmEntity alarm = bundle.getParcelable("result_alarm");
                if (alarm != null) {
                    switch (requestCode) {
                        // For request code 11111 the whole list is reloaded and the last row of
                        // the query is taken as alarmNew; it is scheduled only if it is started.
                        case 11111:
                            List<AlarmEntity> alarmEntities = loadAlarms();
                            if (alarmEntities != null && alarmEntities.size() > 0) {
                                adapter.setAlarms(alarmEntities);
                                AlarmEntity alarmNew = alarmEntities.get(alarmEntities.size() - 1);
                                if (alarmNew.isStart()) {
                                    // The key is the package name with the id appended, e.g. "p"
                                    // and id 7 give "p7"; the cancel call below must build the
                                    // same string.
                                    AlarmScheduler.scheduleAlarm(getContext(), getContext().getPackageName() + alarmNew.getId(), alarmNew);
                                }
                                emptyText.setText(R.string.alarm_edit_text);
                            } else {
                                emptyText.setText("");
                            }
                            break;
                        // Any other request code is passed to updateAlarm together with the
                        // returned alarm.
                        default:
                            adapter.updateAlarm(alarm, requestCode);
                            // The old schedule under the same key is cancelled, also for an alarm
                            // switched off in the editor, before the new one is set.
                            AlarmScheduler.cancelAlarm(getContext(), getContext().getPackageName() + alarm.getId());
                            if (alarm.isStart()) {
                                AlarmScheduler.scheduleAlarm(getContext(), getContext().getPackageName() + alarm.getId(), alarm);
                            }
                            break;
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends edit mode and rechecks the hint with a new query. Resetting
        // editing makes the next save call turn edit mode on again.
        adapter.setEditMode(false);
        List<AlarmEntity> alarmEntities = loadAlarms();
        if(alarmEntities != null && alarmEntities.size() > 0) {
            emptyText.setText(R.string.alarm_edit_text);
        } else {
            emptyText.setText("");
        }
        editing = false;
    }

    /**
     * Toggles edit mode: it tells the adapter, switches the hint between the edit prompt and the
     * finish text, then flips the flag.
     */
    public void save(View view) {
        if(editing) {
            emptyText.setText(R.string.alarm_edit_text);
            adapter.setEditMode(false);
        } else {
            emptyText.setText(R.string.alarm_edit_text_complate);
            adapter.setEditMode(true);
        }
        editing = !editing;
    }

    /**
     * A null alarm sends an empty bundle. The request code comes back in onActivityResult and
     * chooses the branch there.
     */
    void openEditor(AlarmEntity alarm, int requestCode) {
        Intent intent = new Intent(this, AddReminderActivity.class);
        Bundle bundle = new Bundle();
        if (alarm != null) {
            bundle.putParcelable("result_alarm", alarm);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
