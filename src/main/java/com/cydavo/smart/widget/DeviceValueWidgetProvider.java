/*
 * Runs a home-screen widget that shows the first record returned for the current member on one of
 * three pages: 1000 for weight, BMI and body fat, 1001 for temperature and 1002 for blood
 * pressure. onUpdate records each widget id with its page, registers for the local data-change
 * broadcast and redraws. An arrow tap sends a broadcast back to this provider carrying the widget
 * id and the target page. onReceive stores that page and redraws that one widget, while a
 * data-change broadcast redraws every widget in the page map. showPage does each redraw: it reads
 * the page's DAO, fills a RemoteViews, binds the three taps and pushes the update.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceValueWidgetProvider extends AppWidgetProvider {
    /**
     * Each provider instance fills these in onUpdate, and showPage creates any that is null,
     * because an instance made for a tap or data-change broadcast starts without them.
     */
    private SomaticDataDao somaticManager;
    private TemperatureDao temperatureManager;
    private BloodPressureDao bloodPressureManager;
    // Static: the system makes a new provider instance for every broadcast, so the tracked ids,
    // their pages and the one registered data-change receiver are kept per process.
    private static Set<Integer> widgetIds = new HashSet<>();
    /**
     * Page for each widget id, held only in memory. A missing entry is treated as page 1000
     * everywhere.
     */
    private static Map<Integer, Integer> pageByWidgetId = new HashMap<>();
    /**
     * The provider instance currently registered with LocalBroadcastManager, kept so the next
     * registration can unregister it first.
     */
    private static DeviceValueWidgetProvider dataReceiver;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Dropping the ids here keeps removed widgets out of the redraw loops in onUpdate and
        // onReceive.
        for (int appWidgetId : appWidgetIds) {
            widgetIds.remove(appWidgetId);
            pageByWidgetId.remove(appWidgetId);
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            widgetIds.add(appWidgetId);
            // A page already chosen survives a repeated update, and an id seen for the first time
            // starts on page 1000.
            pageByWidgetId.put(appWidgetId, pageByWidgetId.get(appWidgetId) != null ? pageByWidgetId.get(appWidgetId) : 1000);
        }
        somaticManager = new SomaticDataDao();
        temperatureManager = new TemperatureDao();
        bloodPressureManager = new BloodPressureDao();
        // The data-change receiver is registered even without weight records, and every tracked
        // id, not only those in this call, is redrawn at its own page with its taps bound.
        registerDataReceiver(context);
        for (int id : widgetIds) {
            showPage(context, new RemoteViews(context.getPackageName(), R.layout.widget_main), id, appWidgetManager, pageByWidgetId.get(id));
        }
    }

    /**
     * Registers this provider for the SOMATIC_DATA_CHANGE local broadcast, which onReceive turns
     * into a redraw of every widget.
     */
    private void registerDataReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Only the latest instance stays registered.
        if (dataReceiver != null) {
            manager.unregisterReceiver(dataReceiver);
        }
        dataReceiver = this;
        manager.registerReceiver(this, filter);
    }

    /**
     * A tap on rl_default opens AdActivity. Every widget shares request code 0 here, and the
     * intent carries no per-widget extras, so sharing one PendingIntent changes nothing.
     */
    private void bindOpenAppClick(Context context, RemoteViews remoteViews, int appWidgetId) {
        remoteViews.setOnClickPendingIntent(R.id.rl_default, PendingIntent.getActivity(context, 0,
                new Intent(context, AdActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void bindPreviousPageClick(Context context, RemoteViews remoteViews, int appWidgetId) {
        int currentPage = pageByWidgetId.get(appWidgetId) != null ? pageByWidgetId.get(appWidgetId) : 1000;
        // Steps back with wraparound: 1002 gives 1001, 1001 gives 1000, and 1000, like any value
        // outside 1000..1002, gives 1002.
        int previousPage = (currentPage > 1000 && currentPage <= 1002) ? currentPage - 1 : 1002;
        Intent leftIntent = new Intent();
        leftIntent.setClass(context, DeviceValueWidgetProvider.class);
        // The data string is the event key read in onReceive. It also makes this intent differ
        // from the right-arrow intent, whose PendingIntent uses the same request code (the widget
        // id, so each widget keeps its own extras).
        leftIntent.setData(Uri.parse("left"));
        // The target page is fixed when the widget is drawn, which is why every page change ends
        // in showPage rebinding both arrows.
        leftIntent.putExtra("key_page", previousPage);
        leftIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // arrow carries the target computed in this draw.
        remoteViews.setOnClickPendingIntent(R.id.rl_left, PendingIntent.getBroadcast(context, appWidgetId, leftIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void bindNextPageClick(Context context, RemoteViews remoteViews, int appWidgetId) {
        int currentPage = pageByWidgetId.get(appWidgetId) != null ? pageByWidgetId.get(appWidgetId) : 1000;
        // Steps forward with wraparound: 1000 gives 1001, 1001 gives 1002, and 1002, like any
        // value outside the range, gives 1000.
        int nextPage = (currentPage >= 1000 && currentPage < 1002) ? currentPage + 1 : 1000;

        Intent rightIntent = new Intent();
        rightIntent.setClass(context, DeviceValueWidgetProvider.class);
        rightIntent.setData(Uri.parse("right"));
        rightIntent.putExtra("key_page", nextPage);
        rightIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        remoteViews.setOnClickPendingIntent(R.id.rl_right, PendingIntent.getBroadcast(context, appWidgetId, rightIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // other callbacks before the custom handling below runs.
        super.onReceive(context, intent);
        if (intent != null) {
            String event = intent.getDataString();
            // Only the arrow branch uses this RemoteViews.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            String action = intent.getAction();
            // A data change redraws every tracked widget at the page it is on, each with its own
            // RemoteViews.
            if (!TextUtils.isEmpty(action) && "koogeek.intent.action.SOMATIC_DATA_CHANGE".equals(action)) {
                Iterator iterator = pageByWidgetId.keySet().iterator();
                while (iterator.hasNext()) {
                    // The raw Iterator yields Object, so the key is unboxed through this cast.
                    int id = (int) iterator.next();
                    showPage(context, new RemoteViews(context.getPackageName(), R.layout.widget_main), id, appWidgetManager, pageByWidgetId.get(id));
                }
            }
            if (!TextUtils.isEmpty(event)) {
                switch (event) {
                    case "left":
                    case "right":
                        // A missing widget id falls back to 0.
                        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                        int page = intent.getIntExtra("key_page", 1000);
                        // An out-of-range page resets to 1000.
                        if (page > 1002 || page < 1000) {
                            page = 1000;
                        }
                        // The page must be stored before showPage, because the arrow bindings
                        // inside it read pageByWidgetId to compute the new targets. Example: a
                        // right tap on page 1001 carries 1002, so the page becomes 1002 and the
                        // new arrows carry 1001 (left) and 1000 (right).
                        pageByWidgetId.put(appWidgetId, page);
                        showPage(context, remoteViews, appWidgetId, appWidgetManager, page);
                        break;
                    case "main":
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills only the views of a page whose list has data. With an empty list the fresh RemoteViews
     * keeps the layout's defaults, but the taps are still bound and the update is still pushed. A
     * page outside 1000..1002 is handled the same way.
     */
    private void showPage(Context context, RemoteViews remoteViews, int appWidgetId, AppWidgetManager appWidgetManager, int page) {
        switch (page) {
            case 1001:
                if (temperatureManager == null) {
                    temperatureManager = new TemperatureDao();
                }
                // Only the first element of the list is shown.
                List<TemperatureEntity> temperatures = temperatureManager.findForCurrentMember();
                if (!CollectionUtils.isEmpty(temperatures)) {
                    bindTemperatureData(context, appWidgetManager, temperatures.get(0), appWidgetId, remoteViews);
                }
                break;
            case 1002:
                if (bloodPressureManager == null) {
                    bloodPressureManager = new BloodPressureDao();
                }
                List<BloodPressureEntity> bloods = bloodPressureManager.listForCurrentMember();
                if (!CollectionUtils.isEmpty(bloods)) {
                    bindBloodPressureData(context, appWidgetManager, bloods.get(0), appWidgetId, remoteViews);
                }
                break;
            case 1000:
                if (somaticManager == null) {
                    somaticManager = new SomaticDataDao();
                }
                List<SomaticDataEntity> somaticDatas = somaticManager.listForCurrentMember();
                if (!CollectionUtils.isEmpty(somaticDatas)) {
                    bindSomaticData(context, appWidgetManager, somaticDatas.get(0), appWidgetId, remoteViews);
                }
                break;
            default:
                break;
        }
        // An update replaces all of the widget's views, so the page carries the widget's taps too.
        bindOpenAppClick(context, remoteViews, appWidgetId);
        bindPreviousPageClick(context, remoteViews, appWidgetId);
        bindNextPageClick(context, remoteViews, appWidgetId);
        // updateAppWidget replaces the widget's whole view hierarchy with this RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Weight page: shows the three-value row and the divider, and labels the values weight, BMI
     * and body fat.
     */
    private void bindSomaticData(Context context, AppWidgetManager appWidgetManager, SomaticDataEntity data, int appWidgetId, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.tv_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        remoteViews.setViewVisibility(R.id.ll_union_values, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.v_center_divider, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_value_1_name, context.getResources().getString(R.string.body_weight));
        remoteViews.setTextViewText(R.id.tv_value_2_name, context.getResources().getString(R.string.bmi));
        remoteViews.setTextViewText(R.id.tv_value_3_name, context.getResources().getString(R.string.text_fat));
        // Weight is formatted in the user's weight unit. setStyledValueText styles whatever
        // trailing non-digit text the formatter appends.
        setStyledValueText(context, R.id.tv_value_1, WeightUtils.formatWeightWithUnit((float) data.getWeight(), AppSettings.getInstance().getUnits().getWeightUnit()), remoteViews);
        setStyledValueText(context, R.id.tv_value_2, FloatFormatUtils.formatOneDecimal((float) data.getBmi()), remoteViews);
        // A body-fat value of zero or below shows "--". Otherwise the one-decimal value gets a
        // percent sign and is set without styling.
        remoteViews.setTextViewText(R.id.tv_value_3, data.getBf() <= 0 ? "--" : FloatFormatUtils.formatOneDecimal((float) data.getBf()) + "%");
        Intent intent = new Intent(context, AdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Temperature page: hides the three-value row and the divider, and writes only the value-2
     * name and the value in the user's temperature unit.
     */
    private void bindTemperatureData(Context context, AppWidgetManager appWidgetManager, TemperatureEntity data, int appWidgetId, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.tv_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        remoteViews.setViewVisibility(R.id.ll_union_values, View.GONE);
        remoteViews.setViewVisibility(R.id.v_center_divider, View.GONE);
        remoteViews.setTextViewText(R.id.tv_value_2_name, context.getResources().getString(R.string.body_temperature));
        setStyledValueText(context, R.id.tv_value_2, TemperatureUtils.formatTemperatureWithUnit(data.getTemperature(), AppSettings.getInstance().getUnits().getTemperatureUnit()), remoteViews);

    }

    private void bindBloodPressureData(Context context, AppWidgetManager appWidgetManager, BloodPressureEntity data, int appWidgetId, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.tv_time, DateUtils.formatDateTimeStyle(data.getCreatetime(), 2, 2));
        remoteViews.setViewVisibility(R.id.ll_union_values, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.v_center_divider, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_value_1_name, context.getResources().getString(R.string.systolic));
        remoteViews.setTextViewText(R.id.tv_value_2_name, context.getResources().getString(R.string.diastolic));
        remoteViews.setTextViewText(R.id.tv_value_3_name, context.getResources().getString(R.string.pulse));

        // One unit setting applies to both the systolic and diastolic readings. The pulse is
        // written with zero digits and no styling.
        int unit = AppSettings.getInstance().getUnits().getBloodUnit();
        setStyledValueText(context, R.id.tv_value_1, PressureUnitUtils.formatPressureWithUnit(data.getSys(), unit), remoteViews);
        setStyledValueText(context, R.id.tv_value_2, PressureUnitUtils.formatPressureWithUnit(data.getDiy(), unit), remoteViews);
        remoteViews.setTextViewText(R.id.tv_value_3, FloatFormatUtils.formatWithDigits(data.getPluse(), 0));
    }

    // Shows the trailing unit of a value in a smaller size and another color.
    private void setStyledValueText(Context context, int resId, String text, RemoteViews remoteViews) {
        // The unit is every character that is not a digit or a dot, and it is styled as the last
        // characters of the text. Example: "72.5kg" gives unit "kg" of length 2, so the spans
        // cover indices 4 to 6. Null or empty text gives no unit and is written plain.
        String unit = "";
        if (!TextUtils.isEmpty(text)) {
            unit = text.replaceAll("[\\d.]", "");
        }
        int unitLength = unit.length();
        if (unitLength == 0) {
            remoteViews.setTextViewText(resId, text);
            return;
        }
        int len = text.length();
        SpannableString styledText = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mr_dialog_material_background_light));

        // The true flag makes the 12 a size in dip, not pixels.
        styledText.setSpan(new AbsoluteSizeSpan(12, true), len - unitLength, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(foregroundColorSpan, len - unitLength, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        remoteViews.setTextViewText(resId, styledText);
    }

}
