/*
 * Application entry point that runs before any activity. It publishes the application Context in a
 * static field, points Prefs at a private SharedPreferences file, and starts AppsFlyer attribution
 * with a dev key taken from string resources. The conversion listener only logs what AppsFlyer
 * reports. getContext and Prefs are usable only after onCreate has run.
 */
package com.zenveren.meetadults;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import unnamed.Prefs;

public final class App extends Application {
    /**
     * Set in onCreate; getContext throws UninitializedPropertyAccessException if it is read before
     * that.
     */
    public static Context context;
    public String afDevKey;
    public final String logTag = "log:";

    public static final Context getContext() {
        Context appContext = context;
        if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        context = applicationContext;
        String packname = this.getPackageName();
        // The file name is the package name plus _preferences, e.g.
        // com.zenveren.meetadults_preferences, the same name default preferences use; mode 0 is
        // MODE_PRIVATE.
        Prefs.preferences = this.getSharedPreferences((!TextUtils.isEmpty((CharSequence)packname) ? packname : this.getPackageName()) + "_preferences", 0);
        // The AppsFlyer dev key comes from the string resource key and is held in afDevKey for the
        // init call below.
        String key = this.getString(R.string.key);
        Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.key)");
        this.afDevKey = key;
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Each attribute of an app-open attribution is logged at debug level as key =
                // value.
                ArrayList results = new ArrayList<>(conversionData.size());
                for (Map.Entry<String, String> entry : conversionData.entrySet()) {
                    results.add(Integer.valueOf(Log.d(App.this.logTag,
                            new StringBuilder("onAppOpen_attribute: ").append(entry.getKey()).append(" = ").append(entry.getValue()).toString())));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                // Both failure callbacks log at error level with the same message text.
                Log.e(App.this.logTag, "error onAttributionFailure :  " + errorMessage);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.e(App.this.logTag, "error onAttributionFailure :  " + errorMessage);
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // A null map is skipped; otherwise each conversion attribute is logged at info
                // level as key = value.
                if (conversionData != null) {
                    Collection results = new ArrayList<>(conversionData.size());
                    for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                        results.add(Log.i(App.this.logTag,
                                new StringBuilder("conversion_attribute:  ").append(entry.getKey()).append(" = ").append(entry.getValue()).toString()));
                    }
                }
            }
        };
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        String devKey = this.afDevKey;
        if (devKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("AF_DEV_KEY");
            throw null;
        }

        // init registers the key and the listener, and start begins tracking for this application.
        appsFlyer.init(devKey, conversionListener, this).start(this);
    }

    public App() {
        super();
    }
}
