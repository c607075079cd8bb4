/*
 * Builds the home screen's navigation drawer. It holds a profile header for the main member, a
 * list of the other members, an unread-message count, and menu rows that open screens and then
 * close the drawer. onCreateView binds the views, builds the member adapter, wires the listeners,
 * asks a MemberPresenter for the members, and registers a local receiver for member changes, which
 * onDestroyView removes. The presenter answers through showMembers, which moves the main member
 * into the header and fills the list. refreshUnreadCount updates the message count and requests
 * the feedback unread count.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AllocatingDataActivity;
import com.cydavo.smart.activities.BindADForOnlyBluetoothDeviceActivity;
import com.cydavo.smart.activities.BrowserActivity;
import com.cydavo.smart.activities.DashboardActivity;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.activities.PersonalCenterActivity;
import com.cydavo.smart.activities.ReminderActivity;
import com.cydavo.smart.activities.SettingsActivity;
import com.cydavo.smart.activities.adapter.MemberAdapter;
import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.HomeDataPresenter;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.HomeDataView;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.CircleTextImageView;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends BaseProgressFragment implements View.OnClickListener, HomeDataView, MemberView {
    /**
     * Log tag, also passed to loadProfile in refreshUnreadCount.
     */
    static final String TAG = NavigationDrawerFragment.class.getSimpleName();
    /**
     * Host activity, cast in onCreate. The cast throws if the fragment is attached to any activity
     * other than HomeActivity.
     */
    HomeActivity activity;
    private LinearLayout deviceLayout;
    private LinearLayout closeDrawerLayout;
    private RelativeLayout profileLayout;
    private TextView nameText;
    private LinearLayout dashboardLayout;
    private LinearLayout dataLayout;
    private LinearLayout reminderLayout;
    private LinearLayout webLayout;
    private TextView messageCount;
    private LinearLayout settingsLayout;

    private CircleTextImageView avatar;

    MemberAdapter memberAdapter;
    private RecyclerView memberList;
    /**
     * Backing list handed to the adapter. showMembers replaces this reference with each new
     * result.
     */
    private List<MemberEntity> members = new ArrayList<>();
    private LinearLayout feedbackLayout;
    TextView feedbackBadge;

    /**
     * The member flagged as main in a loaded list. It stays null until showMembers finds one, and
     * while it is null the profile and dashboard rows do nothing.
     */
    private MemberEntity mainMember;
    /**
     * Created once with the fragment, then registered and unregistered with each view.
     */
    private BroadcastReceiver memberSyncReceiver;
    /**
     * Created lazily in refreshProfile, where it is used only to load the avatar image.
     */
    private MemberPresenter imageLoader;
    private LocalBroadcastManager localBroadcastManager;

    public NavigationDrawerFragment() {
        memberSyncReceiver = new MemberSyncReceiver(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.layout_navigation_drawer, container, false);

        // On versions before Lollipop the layout's padding is removed, while later versions keep
        // the padding from the layout file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(0, 0, 0, 0);
        }

        // The order matters. bindViews sets the fields that setupMemberList reads, and
        // setupMemberList creates the adapter that setupListeners attaches a listener to, so
        // swapping them throws NullPointerException.
        bindViews(view);
        setupMemberList();
        setupListeners();

        // The loaded list arrives later through showMembers.
        new MemberPresenter(this).loadMembers(0);
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        // Only these actions reach the receiver: a member-list sync, and a change of members made
        // on the phone. Senders must go through LocalBroadcastManager, since a system-wide
        // broadcast does not arrive here.
        intentFilter.addAction("com.cydavo.koogeek.sync.member.list");
        intentFilter.addAction("koogeek.intent.action.USER_DATA_CHANGE");
        localBroadcastManager.registerReceiver(memberSyncReceiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView");
        super.onDestroyView();
        // This matches the registration in onCreateView, so the receiver is registered once per
        // view and removed when that view goes away.
        localBroadcastManager.unregisterReceiver(memberSyncReceiver);
    }

    private void setupMemberList() {
        // Seeds the message count from stored data. Unlike showLoading, this shows the raw number,
        // with no 99+ cap and no hiding at zero.
        int num = AppHelper.getPositionData(activity);
        messageCount.setText(String.format("%d", num));
        memberList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        memberList.setLayoutManager(layoutManager);
        memberList.setNestedScrollingEnabled(false);
        memberAdapter = new MemberAdapter(activity, members);
        memberList.setAdapter(memberAdapter);
        // On a first view mainMember is null and this call does nothing. On a recreated view it
        // restores the header from the member still held in the field.
        refreshProfile();
    }

    /**
     * Fills the header with the main member's name and avatar, and does nothing while mainMember
     * is null. BilingualLabel turns the first and last name into two labels, which are joined with
     * a space.
     */
    private void refreshProfile() {
        if (mainMember != null) {
            String firstName = mainMember.getFirstName();
            String lastName = mainMember.getLastName();
            BilingualLabel label = new BilingualLabel(activity);
            label.setLabels(firstName, lastName);
            String firstLabel = label.getLabel();
            String secondLabel = label.getAlternateLabel();
            nameText.setText(firstLabel + " " + secondLabel);

            // When there is an image URL, the initials text is cleared and the picture is loaded
            // into the avatar.
            if (!TextUtils.isEmpty(mainMember.getImageUrl())) {
                avatar.setText("");
                if (imageLoader == null) {
                    imageLoader = new MemberPresenter();
                }
                imageLoader.loadImage(mainMember.getImageUrl(), avatar);
            } else {
                // No picture: show the initials on a colored circle
                StringBuilder sb = new StringBuilder();
                // For example, the labels "ann" and "lee" give "AL". An empty label is skipped, so
                // one letter or none may show.
                if (!TextUtils.isEmpty(firstLabel)) {
                    sb.append(firstLabel.charAt(0));
                }
                if (!TextUtils.isEmpty(secondLabel)) {
                    sb.append(secondLabel.charAt(0));
                }
                avatar.setText(sb.toString().toUpperCase());
                SystemUtils.setMemberFillColor(mainMember, avatar);
            }
        }
    }

    /**
     * Looks up every view the fragment later uses, so it must run before anything reads these
     * fields.
     */
    private void bindViews(View view) {
        profileLayout = view.findViewById(R.id.menu_layout);
        nameText = view.findViewById(R.id.name_text);
        closeDrawerLayout = view.findViewById(R.id.menu_close_layout);
        reminderLayout = view.findViewById(R.id.menu_reminder_layout);
        dashboardLayout = view.findViewById(R.id.menu_dashboard_layout);
        memberList = view.findViewById(R.id.member_list);
        dataLayout = view.findViewById(R.id.menu_data_layout);
        messageCount = view.findViewById(R.id.message_count);
        settingsLayout = view.findViewById(R.id.menu_setting_layout);
        deviceLayout = view.findViewById(R.id.menu_device_layout);
        webLayout = view.findViewById(R.id.menu_web_layout);
        avatar = view.findViewById(R.id.avatar);
        feedbackBadge = view.findViewById(R.id.feedback_badge);
        feedbackLayout = view.findViewById(R.id.menu_product_feedback_layout);
    }

    /**
     * Every menu row shares this fragment's onClick, while member rows get their own listener
     * through the adapter.
     */
    private void setupListeners() {
        dashboardLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        closeDrawerLayout.setOnClickListener(this);
        reminderLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        memberAdapter.setOnItemClickListener(new DrawerMemberClickListener(this));
        deviceLayout.setOnClickListener(this);
    }

    /**
     * Each row starts its screen and then closes the drawer at the start edge. Until a main member
     * is known, the profile and dashboard rows do nothing and do not even close the drawer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_layout:
                if (mainMember != null) {
                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    // The whole member entity goes into the intent as an extra, so MemberEntity
                    // must be Parcelable or Serializable.
                    intent.putExtra("member_entity", mainMember);
                    startActivity(intent);
                    activity.closeDrawer(Gravity.START);
                }
                break;
            case R.id.menu_dashboard_layout:
                if (mainMember != null) {
                    Intent intent = new Intent(activity, DashboardActivity.class);
                    intent.putExtra("member_id", mainMember.getMemberId());
                    startActivity(intent);
                    activity.closeDrawer(Gravity.START);
                }
                break;
            case R.id.menu_reminder_layout:
                startActivity(new Intent(activity, ReminderActivity.class));

                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_web_layout:
                BrowserActivity.start(activity, activity.getResString(R.string.str_help), "https://www.shop.example/smart-health-3076?from=app");
                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_close_layout:
                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_data_layout:
                startActivity(new Intent(activity, AllocatingDataActivity.class));
                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_device_layout:
                // Builds a device entity with a fixed name and an empty image and detail, and
                // hands it to the binding screen.
                DeviceEntity deviceEntity = new DeviceEntity();
                deviceEntity.setName("Acme-S1");
                deviceEntity.setImageUrl("");
                deviceEntity.setDetail("");

                Intent intent = new Intent(activity, BindADForOnlyBluetoothDeviceActivity.class);
                intent.putExtra("device_entity", deviceEntity);
                activity.startActivity(intent);
                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_product_feedback_layout:
                // The feedback extras carry the signed-in account's email, or empty strings when
                // no account is signed in.
                FeedbackHelper.setUiCustomInfo("0");
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setAppExtInfo("", "");
                }
                // openFeedback returns text that is shown as a short toast when it is non-empty.
                // The unread badge is hidden whether or not opening succeeded.
                String result = FeedbackHelper.openFeedback(activity);
                if (!TextUtils.isEmpty(result)) {
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                }
                feedbackBadge.setVisibility(View.GONE);
                activity.closeDrawer(Gravity.START);
                break;
            case R.id.menu_setting_layout:
                startActivity(new Intent(activity, SettingsActivity.class));
                activity.closeDrawer(Gravity.START);
                break;
        }
    }

    /**
     * Of the HomeDataView callbacks, only showLoading does anything, and it drives the message
     * count.
     */
    @Override
    public void showHomeEntities(List<BaseHomeEntity> entities) {

    }

    @Override
    public void showWeightList(List<HomeWeightEntity> entities) {

    }

    @Override
    public void showWeightSaved(int operation, String message, HomeWeightEntity weightEntity) {

    }

    @Override
    public void showBloodPressureSaved(int operation, String message, HomeBloodPressureEntity bloodPressureEntity) {

    }

    @Override
    public void showTemperatureSaved(int operation, String message, HomeTemperatureEntity temperatureEntity) {

    }

    /**
     * Here the value is a message count, not load progress. Values above 99 show "99+", so 150
     * shows "99+" and 5 shows "5", and zero or below hides the badge.
     */
    @Override
    public void showLoading(int progress) {
        if (progress > 0) {
            messageCount.setText(progress > 99 ? "99+" : "" + progress);
            messageCount.setVisibility(View.VISIBLE);
        } else {
            messageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    /**
     * A null list is ignored, leaving the current list and header unchanged. The first member
     * whose isMain is 1 becomes mainMember.
     */
    @Override
    public void showMembers(List<MemberEntity> entities) {
        if (entities != null) {
            // The main member goes to the header, the others stay in the list
            for (MemberEntity entity : entities) {
                if (entity.getIsMain() == 1) {
                    mainMember = entity;
                    break;
                }
            }
            Logger.log(TAG, "mMainMemberEntity = " + mainMember);
            // mainMember is not reset before the loop. When no entity is flagged main, the
            // previous one stays, and it is still removed from the list and stored again.
            if (mainMember != null) {
                // This changes the list passed in, and that list then becomes the member list.
                entities.remove(mainMember);
                // Also stores the main member in the AppSettings singleton.
                AppSettings.getInstance().setMember(mainMember);
                refreshProfile();
            }
            memberAdapter.clear();
            members = entities;
            memberAdapter.addItems(entities);
            memberList.setAdapter(memberAdapter);
        }
    }

    /**
     * The remaining MemberView callbacks are empty, so only the list load is handled.
     */
    @Override
    public void showMember(int operation, String message, MemberEntity entity) {

    }

    @Override
    public void showError(int operation, String message) {

    }

    @Override
    public void showMemberIdError(Integer memberId, String message) {

    }

    @Override
    public void showDeleteError(int operation, String message) {

    }

    /**
     * Shows the stored message count first. It then asks HomeDataPresenter to reload the profile
     * under this fragment's tag and asks the feedback service for its unread count, which
     * UnreadCountCallback receives.
     */
    public void refreshUnreadCount() {
        showLoading(AppHelper.getPositionData(activity));
        HomeDataPresenter homeDataPresenter = new HomeDataPresenter(this);
        homeDataPresenter.loadProfile(TAG, activity);
        FeedbackAPI.getFeedbackUnreadCount(activity, null, new UnreadCountCallback(this));
    }


}
