/*
 * Draws a home-screen widget with the current member's latest body, temperature or blood-pressure
 * record and today's step count. onUpdate records the widget ids and gives new ids page 1000. It
 * also registers this instance for two local data-change actions and redraws every tracked widget.
 * The left and right buttons send broadcasts back to this provider carrying a target page.
 * onReceive stores that page in widgetPages and redraws through updatePage. Data-change broadcasts
 * redraw every widget in widgetPages, and onDeleted drops ids and unregisters once none remain.
 */
package com.cydavo.smart.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home-screen widget with three pages: 1000 shows body data, 1001 temperature and 1002 blood
 * pressure. The left and right buttons cycle through them, and every page also shows today's
 * steps. Only ids seen in onUpdate or in a page click (in this process) have an entry in
 * widgetPages.
 */
public class DeviceAndStepWidgetProvider extends AppWidgetProvider {
    private SomaticDataDao somaticDataManager;
    private TemperatureDao temperatureDataManager;
    private BloodPressureDao bloodPressureDataManager;
    // Static: the system makes a new provider instance for every broadcast, so the tracked ids,
    // their pages and the one registered data-change receiver are kept per process.
    private static Set<Integer> widgetIds = new HashSet<>();
    private static Map<Integer, Integer> widgetPages = new HashMap<>();
    private static DeviceAndStepWidgetProvider dataReceiver;
    /**
     * Read from the current member in updateStepViews. If there is no member, it keeps its old
     * value, which is 0 on a fresh instance, and no step text is written while it is 0.
     */
    private int stepGoal ;


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] wid) {
        // Removing an id that was never tracked is harmless for both collections.
        for (int id : wid) {
            widgetIds.remove(id);
            widgetPages.remove(id);
        }
        if (widgetIds.isEmpty() && dataReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
        super.onDeleted(context, wid);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] wid) {
        super.onUpdate(context, appWidgetManager, wid);

        for (int id : wid) {
            widgetIds.add(id);
            // A page chosen earlier in this process is kept; ids seen for the first time start on
            // the body-data page.
            widgetPages.put(id, widgetPages.get(id) != null ? widgetPages.get(id) : 1000);
        }
        // Created fresh for this update; updatePage creates them lazily instead, because onReceive
        // can run on an instance where onUpdate never ran.
        somaticDataManager = new SomaticDataDao();
        temperatureDataManager = new TemperatureDao();
        bloodPressureDataManager = new BloodPressureDao();

        // Only the first entry of this list is shown.
        List<SomaticDataEntity> datas = somaticDataManager.listForCurrentMember();
        registerReceiver(context);
        // With no body data, each widget is drawn at its own page with its taps bound.
        if (CollectionUtils.isEmpty(datas)) {
            for (int id : widgetIds) {
                updatePage(context, new RemoteViews(context.getPackageName(), R.layout.appwidget_main_page), id, appWidgetManager, widgetPages.get(id));
            }
            return;
        }
        SomaticDataEntity data = datas.get(0);
        updateAllWidgets(context, appWidgetManager, widgetIds, data);
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        intentFilter.addAction("koogeek.intent.action.STEP_DATA_CHANGE");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Only the latest instance stays registered.
        if (dataReceiver != null) {
            manager.unregisterReceiver(dataReceiver);
        }
        dataReceiver = this;
        // The provider itself serves as the receiver, so its onReceive handles both the widget
        // system's broadcasts and these two actions.
        manager.registerReceiver(this, intentFilter);
    }

    private int calcPercent(int steps, int goalSteps) {
        // Float division keeps the fraction before scaling. For example, 3456 steps against 8000
        // gives 0.432, which becomes 43. The result is truncated and can pass 100: 12000 of 8000
        // gives 150.
        float percent = (float) steps / goalSteps;
        return (int) (percent * 100);
    }

    private void updateAllWidgets(Context context, AppWidgetManager appWidgetManager, Set<Integer> wid, SomaticDataEntity data) {
        // One RemoteViews is shared by every widget in the loop, and each page-1000 widget rebinds
        // its own taps before updateAppWidget. The same object is also handed to updatePage for
        // widgets on other pages.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_main_page);
        views.setTextViewText(R.id.widget_text_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        for (int id : wid) {
            int page = widgetPages.get(id) != null ? widgetPages.get(id) : 1000;
            if (page != 1000) {
                updatePage(context, views, id, appWidgetManager, page);
                continue;
            }
            setOpenAppClick(context, views, id);
            setLeftClick(context, views, id);
            setRightClick(context, views, id);
            updateStepViews(context, views);
            bindSomaticData(context, appWidgetManager, data, id, views);
            appWidgetManager.updateAppWidget(id, views);
        }
    }

    private void updateStepViews(Context context, RemoteViews views) {
        // The key joins the account name with today's date key (offset 0), so counts in the
        // "steps" prefs file are per account and per day.
        String key = AppSettings.getInstance().getAccount().getAccount() + DateUtils.getDateKeyForOffset(0);
        MemberEntity currentMember = AppSettings.getInstance().getMember();
        if (currentMember != null) {
            stepGoal = currentMember.getTagstep();
        }
        // While the goal is 0, the step fields are left untouched, which also keeps calcPercent
        // from dividing by zero.
        if(stepGoal != 0){
            int steps = PrefsUtils.getInt(context, "steps", key, 0);
            int percent = calcPercent(steps, stepGoal);
            String stepTimeStr = PrefsUtils.getString(context, "steps", "step_time", "");

            views.setTextViewText(R.id.widget_text_steps_num, String.format("%d", steps));
            views.setTextViewText(R.id.widget_text_step_goal, String.format("%d%%", percent));
            String bleDetectTime;
            // With no steps today, the time shows 00:00 instead of the last stored step time.
            if (steps == 0) {
                bleDetectTime = "00:00";
            } else {
                bleDetectTime = stepTimeStr;
            }
            views.setTextViewText(R.id.widget_text_steps_time, bleDetectTime);
        }
    }

    private void setColoredText(Context context, int resId, String msg, RemoteViews views) {
        // Stripping digits and dots leaves the unit part. For example, "65.3kg" gives "kg", so
        // uLen is 2 and the spans cover characters 4 to 6. Any other non-digit character, such as
        // a space, also counts toward uLen, so the span always covers the last uLen characters. A
        // null or empty message is set as plain text.
        String units = !TextUtils.isEmpty(msg) ? msg.replaceAll("[\\d.]", "") : "";
        int uLen = units.length();
        if (uLen == 0) {
            views.setTextViewText(resId, msg);
        } else {
            int msgLen = msg.length();
            SpannableString spanMsg = new SpannableString(msg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.widget_unit_color));
            // The second argument true makes the 12 a size in dip rather than pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spanMsg.setSpan(sizeSpan, msgLen - uLen, msgLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanMsg.setSpan(colorSpan, msgLen - uLen, msgLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.setTextViewText(resId, spanMsg);
        }
    }


    private void setOpenAppClick(Context context, RemoteViews views, int id) {
        Intent intent = new Intent(context, AdActivity.class);
        // Every widget uses request code 0 and an identical intent, so with FLAG_UPDATE_CURRENT
        // they all share one PendingIntent that opens AdActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
    }

    private void setLeftClick(Context context, RemoteViews views, int id) {
        int current = widgetPages.get(id) != null ? widgetPages.get(id) : 1000;
        // Steps back with wraparound: 1002 becomes 1001, 1001 becomes 1000, and 1000 or any
        // out-of-range value becomes 1002.
        int pre = current > 1000 && current <= 1002 ? --current : 1002;
        Intent unReadPreIntent = new Intent();
        unReadPreIntent.setClass(context, DeviceAndStepWidgetProvider.class);
        // The data URI is what onReceive switches on, and it separates the left and right
        // PendingIntents. Using the widget id as request code keeps each widget's extras from
        // being overwritten by FLAG_UPDATE_CURRENT.
        unReadPreIntent.setData(Uri.parse("left"));
        unReadPreIntent.putExtra("key_page", pre);
        unReadPreIntent.putExtra("appWidgetId", id);
        PendingIntent pendingIntentPre = PendingIntent.getBroadcast(context, id, unReadPreIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_page_pre, pendingIntentPre);
    }

    private void setRightClick(Context context, RemoteViews views, int id) {
        int current = widgetPages.get(id) != null ? widgetPages.get(id) : 1000;
        // Steps forward with wraparound: 1000 becomes 1001, 1001 becomes 1002, and 1002 or any
        // out-of-range value becomes 1000.
        int next = current >= 1000 && current < 1002 ? ++current : 1000;
        Intent unReadNextIntent = new Intent();
        unReadNextIntent.setClass(context, DeviceAndStepWidgetProvider.class);
        unReadNextIntent.setData(Uri.parse("right"));
        unReadNextIntent.putExtra("key_page", next);
        unReadNextIntent.putExtra("appWidgetId", id);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, id, unReadNextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_page_next, pendingIntentNext);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget actions to onUpdate, onDeleted and the
        // other callbacks. The code below handles the custom actions and the page clicks.
        super.onReceive(context, intent);
        if (intent != null) {
            String data = intent.getDataString();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_main_page);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            String broadCastStr = intent.getAction();
            if (!TextUtils.isEmpty(broadCastStr)) {
                if ("koogeek.intent.action.SOMATIC_DATA_CHANGE".equals(broadCastStr) || "koogeek.intent.action.STEP_DATA_CHANGE".equals(broadCastStr)) {
                    // Only widgets with a page entry are redrawn, each from a fresh RemoteViews,
                    // so no state carries over between widgets.
                    for (int id : widgetPages.keySet()) {
                        updatePage(context, new RemoteViews(context.getPackageName(), R.layout.appwidget_main_page), id, appWidgetManager, widgetPages.get(id));
                    }
                }
            }
            if (!TextUtils.isEmpty(data)) {
                switch (data) {
                    case "left":
                    case "right":
                        // If the extra is missing, the id falls back to 0.
                        int id = intent.getIntExtra("appWidgetId", 0);
                        int pageKey = intent.getIntExtra("key_page", 1000);
                        // A page outside 1000–1002 is reset to 1000 before it is stored.
                        pageKey = pageKey > 1002 || pageKey < 1000 ? 1000 : pageKey;
                        widgetPages.put(id, pageKey);
                        // updatePage rebuilds the buttons from the new page, so the next click
                        // moves on from it.
                        updatePage(context, views, id, appWidgetManager, pageKey);
                        break;
                }
            }
        }
    }

    private void updatePage(Context context, RemoteViews views, int id, AppWidgetManager appWidgetManager, int page) {
        // For a page outside the three cases, no record is bound, but the steps and the taps are
        // still set and pushed.
        switch (page) {
            case 1000:
                if (somaticDataManager == null) {
                    somaticDataManager = new SomaticDataDao();
                }
                List<SomaticDataEntity> datas = somaticDataManager.listForCurrentMember();
                // With no records, the data fields keep the layout's defaults, and only the steps
                // and taps change.
                if (!CollectionUtils.isEmpty(datas)) {
                    bindSomaticData(context, appWidgetManager, datas.get(0), id, views);
                }
                break;
            case 1001:
                if (temperatureDataManager == null) {
                    temperatureDataManager = new TemperatureDao();
                }
                List<TemperatureEntity> temperatureList = temperatureDataManager.findForCurrentMember();
                if (!CollectionUtils.isEmpty(temperatureList)) {
                    bindTemperatureData(context, appWidgetManager, temperatureList.get(0), id, views);
                }
                break;
            case 1002:
                if (bloodPressureDataManager == null) {
                    bloodPressureDataManager = new BloodPressureDao();
                }
                List<BloodPressureEntity> datasBlood = bloodPressureDataManager.listForCurrentMember();
                if (!CollectionUtils.isEmpty(datasBlood)) {
                    bindBloodPressureData(context, appWidgetManager, datasBlood.get(0), id, views);
                }
                break;
        }
        updateStepViews(context, views);
        // An update replaces all of the widget's views, so the page carries the widget's taps too.
        setOpenAppClick(context, views, id);
        setLeftClick(context, views, id);
        setRightClick(context, views, id);
        appWidgetManager.updateAppWidget(id, views);
    }

    private void bindSomaticData(Context context, AppWidgetManager appWidgetManager, SomaticDataEntity data, int id, RemoteViews views) {
        views.setTextViewText(R.id.widget_text_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        views.setViewVisibility(R.id.widget_layout_left, View.VISIBLE);
        views.setViewVisibility(R.id.widget_layout_middle, View.VISIBLE);
        views.setTextViewText(R.id.widget_text_left_title, context.getResources().getString(R.string.body_weight));
        views.setTextViewText(R.id.widget_text_right_title, context.getResources().getString(R.string.body_bmi));
        views.setTextViewText(R.id.widget_text_middle_title, context.getResources().getString(R.string.bfr));

        String weight = WeightUtils.formatWeightWithUnit((float) data.getWeight(), AppSettings.getInstance().getUnits().getWeightUnit());
        setColoredText(context, R.id.widget_text_left_content, weight, views);
        final String bmi = FloatFormatUtils.formatOneDecimal((float) data.getBmi());
        setColoredText(context, R.id.widget_text_right_content, bmi, views);
        // A body-fat value of 0 or less shows "--". Other values get one decimal and a "%" sign,
        // set as plain text without the unit span.
        String bodyFat = data.getBf() <= 0 ? "--" : FloatFormatUtils.formatOneDecimal((float) data.getBf()) + "%";
        views.setTextViewText(R.id.widget_text_middle_content, bodyFat);
        Intent intent = new Intent(context, AdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void bindTemperatureData(Context context, AppWidgetManager appWidgetManager, TemperatureEntity data, int id, RemoteViews views) {
        views.setTextViewText(R.id.widget_text_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        // Only the right block is used for temperature. Pages 1000 and 1002 set the left and
        // middle blocks VISIBLE again, so switching back restores them.
        views.setViewVisibility(R.id.widget_layout_left, View.GONE);
        views.setViewVisibility(R.id.widget_layout_middle, View.GONE);
        // The left and middle titles are not set here because their blocks are hidden.
        views.setTextViewText(R.id.widget_text_right_title, context.getResources().getString(R.string.temperature));
        String temper = TemperatureUtils.formatTemperatureWithUnit(data.getTemperature(), AppSettings.getInstance().getUnits().getTemperatureUnit());
        setColoredText(context, R.id.widget_text_right_content, temper, views);
    }

    private void bindBloodPressureData(Context context, AppWidgetManager appWidgetManager, BloodPressureEntity data, int id, RemoteViews views) {
        views.setTextViewText(R.id.widget_text_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        views.setViewVisibility(R.id.widget_layout_left, View.VISIBLE);
        views.setViewVisibility(R.id.widget_layout_middle, View.VISIBLE);
        views.setTextViewText(R.id.widget_text_left_title, context.getResources().getString(R.string.sys));
        views.setTextViewText(R.id.widget_text_right_title, context.getResources().getString(R.string.diy));
        views.setTextViewText(R.id.widget_text_middle_title, context.getResources().getString(R.string.pulse));

        // One unit setting is read once and applied to both systolic and diastolic values.
        int unit = AppSettings.getInstance().getUnits().getBloodUnit();
        String sys = PressureUnitUtils.formatPressureWithUnit(data.getSys(), unit);
        setColoredText(context, R.id.widget_text_left_content, sys, views);
        String diy = PressureUnitUtils.formatPressureWithUnit(data.getDiy(), unit);
        setColoredText(context, R.id.widget_text_right_content, diy, views);
        // Pulse is formatted with zero digits and set as plain text, without a unit span.
        String pluse = FloatFormatUtils.formatWithDigits(data.getPluse(), 0);
        views.setTextViewText(R.id.widget_text_middle_content, pluse);

    }
}
