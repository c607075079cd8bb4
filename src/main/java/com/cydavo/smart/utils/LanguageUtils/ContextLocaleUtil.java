/*
 * Switches the app's resources to a language code, which SupportLanguageUtil.getLocale turns into
 * a Locale, falling back to the system locale for codes it doesn't support. wrapContext is the
 * entry point. On N and later it returns a new context built from a configuration that carries the
 * locale. On older versions it changes the given context's resources in place through applyLocale
 * and returns that same context.
 */
package com.cydavo.smart.utils.LanguageUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * 应用语言设置工具
 */

public class ContextLocaleUtil {

    /**
     * 设置应用语言
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();// 获取设置对象
        Locale locale = SupportLanguageUtil.getLocale(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later only the locale on the fetched configuration is set here; wrapContext
            // takes createConfigurationContext on N and later, so it never reaches this branch.
            config.setLocale(locale);
        } else {
            config.locale = locale;
            // Below N, updateConfiguration pushes the new locale into the resources, so later
            // string lookups on this context use it.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static Context wrapContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationContext(context, language);
        }
        applyLocale(context, language);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationContext(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = SupportLanguageUtil.getLocale(language);
        configuration.setLocale(locale);
        // Only the returned context carries the locale, so callers must use it instead of the
        // context they passed in.
        return context.createConfigurationContext(configuration);
    }
}
