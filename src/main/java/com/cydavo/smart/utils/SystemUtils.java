/*
 * Collects stateless static helpers for device and network info, app version and locale, input
 * checks, random names, watermarked screenshots, image sharing and saving, and a member avatar
 * color. The capture methods share one approach: each view's drawing cache is copied into a
 * Bitmap, and the copies are drawn onto a Canvas either stacked top to bottom or at their layout
 * positions. drawWatermark then finishes the image. captureView, captureScrollableContent and
 * captureViewGroupWithTabs allocate a new Bitmap, while drawViewsOnBitmap draws into and returns
 * the bitmap it was given. Views must already be laid out, since heights and positions come from
 * their current layout.
 */
package com.cydavo.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.widget.CircleTextImageView;
import com.cydavo.ttutil.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

public class SystemUtils {

    public static String getWifiSsid(Context c) {
        WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // The platform reports a UTF-8 SSID wrapped in double quotes, and only such
                // wrapping is removed: "\"Home\"" becomes Home, while an unquoted SSID is returned
                // as is.
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        // Empty string when there is no Wi-Fi manager or no connection info.
        return "";
    }

    public static boolean isWifiConnected(Context c) {
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True only when the Wi-Fi network info reports a connected state; another connected
        // network, such as mobile data, does not count.
        if (info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        // Requires exactly one @ with at least one non-@ character on each side: "a@b" passes,
        // while "@b" and "a@@b" fail; dots and spaces are not checked.
        return Pattern.compile("^[^@]+@{1}[^@]+$").matcher(email).matches();
    }

    public static String getDeviceId(Context c) {
        // getDeviceId needs the READ_PHONE_STATE permission.
        return ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getNetworkExtraInfo(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Null when there is no active network or it carries no extra info; otherwise the extra
        // info is returned lowercased.
        if (networkInfo == null) return null;
        if (networkInfo.getExtraInfo() == null) return null;
        else return networkInfo.getExtraInfo().toLowerCase();
    }

    public static int getVersionCode(Context c) {
        // Falls back to 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static String getVersionName(Context c) {
        // Falls back to this text if the package lookup fails.
        String versionName = "UnKnown Version";
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    public static String getLanguageCode(Context c) {
        if (c == null)
            return null;

        // Language of the configuration locale, lowercased, such as "en"; a null context gives
        // null.
        return c.getResources().getConfiguration().locale.getLanguage().toLowerCase();

    }

    /**
     * length random letters and digits, e.g. for upload file names.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        // Each character is picked independently from the 62 letters and digits; a length of 0
        // gives "".
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    public static Bitmap captureView(View root) {
        root.setDrawingCacheEnabled(true);
        // The cache is copied before it is disabled, because disabling the drawing cache destroys
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getDrawingCache());
        root.setDrawingCacheEnabled(false);
        Canvas c = new Canvas(bitmap);
        drawWatermark(root.getContext(), c);
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return bitmap;
    }

    public static void drawWatermark(Context mContext, Canvas c) {
        BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.watermark_logo);
        Bitmap watermark = bd.getBitmap();
        // Centers the logo horizontally at the top edge using integer division: a 1080 px canvas
        // and a 300 px logo put it at x = 390.
        c.drawBitmap(watermark, (c.getWidth() - watermark.getWidth()) / 2, 0, new Paint());
    }

    public static Bitmap drawViewsOnBitmap(Bitmap b, ViewGroup vg) {
        Canvas c = new Canvas(b);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            // INVISIBLE and GONE children are left out. The rest are drawn at their own left/top
            // offsets, so b should be at least as large as the ViewGroup.
            if (v.getVisibility() != View.VISIBLE)
                continue;
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap cacheBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            if (cacheBitmap != null) {
                c.drawBitmap(cacheBitmap, v.getLeft(), v.getTop(), null);
            }
        }

        // This variant stamps the small logo, centered at the top in the same way as
        // drawWatermark.
        BitmapDrawable bd = (BitmapDrawable) vg.getResources().getDrawable(R.drawable.small_watermark_logo);
        Bitmap watermark = bd.getBitmap();
        c.drawBitmap(watermark, (c.getWidth() - watermark.getWidth()) / 2, 0, new Paint());
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return b;
    }

    public static Bitmap captureScrollableContent(Bitmap mapBitmap, ViewGroup vg) {
        // Calculate height of scrollView
        ArrayList<View> childList = new ArrayList<>();
        // Collects the pieces to stack top to bottom and sums their heights to size the output.
        int scrollViewContentHeight = 0;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            // An AppBarLayout counts only when it is visible.
            if (view instanceof AppBarLayout) {
                AppBarLayout tabLayout = (AppBarLayout) view;
                if (tabLayout.getVisibility() != View.VISIBLE)
                    continue;
                scrollViewContentHeight += tabLayout.getHeight();
                childList.add(tabLayout);
            } else if (view instanceof ScrollView) {
                ScrollView viewpager = (ScrollView) view;
                // The ScrollView's first child must be a LinearLayout. Its rows are taken one by
                // one, so content scrolled out of view is captured too; the loop stops before the
                // last row, which is left out.
                LinearLayout linearLayout = (LinearLayout) viewpager.getChildAt(0);
                for (int j = 0; j < linearLayout.getChildCount() - 1; j++) {
                    scrollViewContentHeight += linearLayout.getChildAt(j).getHeight();
                    childList.add(linearLayout.getChildAt(j));
                }

            } else {
                childList.add(view);
                scrollViewContentHeight += vg.getChildAt(i).getHeight();
            }
        }

        // create a bitmap same height as scrollView
        int mapBitmapHeight = mapBitmap == null ? 0 : mapBitmap.getHeight();
        // Height is content plus map. An app bar of 150, rows of 400 and 600 and a 500 px map give
        // 1650, with the map drawn from y = 1150.
        Bitmap b = Bitmap.createBitmap(vg.getWidth(), scrollViewContentHeight + mapBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // White fills any area that no child covers.
        c.drawColor(vg.getResources().getColor(R.color.white));
        int currentY = 0;
        for (int i = 0; i < childList.size(); i++) {
            View child = childList.get(i);
            // GONE rows are skipped without advancing currentY, so the rows below them move up.
            if (child.getVisibility() == View.GONE)
                continue;
            int height = child.getHeight();
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(child.getDrawingCache());
            child.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                c.drawBitmap(bitmap, 0, currentY, null);
            }
            currentY += height;
        }

        // paint map
        if (mapBitmap != null) {
            c.drawBitmap(mapBitmap, 0, scrollViewContentHeight, null);
        }

        // draw watermark;
        drawWatermark(vg.getContext(), c);
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return b;
    }

    /**
     * Stacks children like captureScrollableContent, but keeps a visible TabLayout. A ViewPager
     * contributes every row of the LinearLayout inside the ScrollView that is its first child. No
     * map is added, and GONE rows are not skipped.
     */
    public static Bitmap captureViewGroupWithTabs(ViewGroup vg) {
        ArrayList<View> childList = new ArrayList<>();
        int scrollViewContentHeight = 0;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            if (view instanceof TabLayout) {
                TabLayout tabLayout = (TabLayout) view;
                if (tabLayout.getVisibility() != View.VISIBLE)
                    continue;
                scrollViewContentHeight += tabLayout.getHeight();
                childList.add(tabLayout);
            } else if (view instanceof ViewPager) {
                ViewPager viewpager = (ViewPager) view;
                ScrollView scrollView = (ScrollView) viewpager.getChildAt(0);
                LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    scrollViewContentHeight += linearLayout.getChildAt(j).getHeight();
                    childList.add(linearLayout.getChildAt(j));
                }

            } else {
                childList.add(view);
                scrollViewContentHeight += vg.getChildAt(i).getHeight();
            }
        }

        Bitmap b = Bitmap.createBitmap(vg.getWidth(), scrollViewContentHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The background color shows through wherever no child is drawn.
        c.drawColor(vg.getResources().getColor(R.color.background));
        int currentY = 0;
        for (int i = 0; i < childList.size(); i++) {
            View child = childList.get(i);
            int height = child.getHeight();
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(child.getDrawingCache());
            child.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                c.drawBitmap(bitmap, 0, currentY, null);
            }
            currentY += height;
        }

        drawWatermark(vg.getContext(), c);
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return b;
    }

    public static void shareImage(Context mContext, String chooser, File imageFile, String message) {
        try {
            Intent imageShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            imageShareIntent.setType("image/jpg");
            // A null file shares only the subject and text.
            if (imageFile != null) {
                Uri screenshotUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    screenshotUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
                            imageFile);
                } else {
                    screenshotUri = Uri.fromFile(imageFile);
                }
                imageShareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            }
            // chooser serves both as the subject and as the chooser title.
            imageShareIntent.putExtra(Intent.EXTRA_SUBJECT, chooser);
            imageShareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // NEW_TASK lets a non-activity context start the chooser.
            imageShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(imageShareIntent, chooser));
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * Writes JPEG at quality 100 and returns false only when the file cannot be opened; close
     * errors are logged without changing the result.
     */
    public static boolean saveBitmap(File fileSave,Bitmap bitmap){
        boolean sBm=true;
        FileOutputStream fOS = null;
        try {
            fOS = new FileOutputStream(fileSave);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOS);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "compress Bitmap error " + e.toString());
            sBm=false;
        } finally {
            if (fOS != null) {
                try {
                    fOS.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close stream error " + e.toString());
                }
            }
        }
        return sBm;
    }

    public static void setMemberFillColor(MemberEntity member ,CircleTextImageView imageView){
        if(member != null){
            // Above age 7 the color follows gender, with 1 mapping to men and any other value to
            // women; 7 and under get the child color, and a null member leaves the view unchanged.
            if(member.getAge() > 7) {
                if (1 == member.getGender()) {
                    imageView.setFillColorResource(R.color.men);
                } else {
                    imageView.setFillColorResource(R.color.women);
                }
            }else{
                imageView.setFillColorResource(R.color.child);
            }
        }
    }

    private static final String TAG = SystemUtils.class.getSimpleName();
}
