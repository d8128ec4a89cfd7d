/*
 * Runs once at process start as the application: publishes itself and its context in static
 * fields, copies the channel and analytics server URL from the manifest meta-data, then starts the
 * update helper and analytics. Everything else reads those statics, so they are only valid after
 * onCreate has run, and the notification helpers also go through them.
 */
package cn.lannenia.supersdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import cn.lannenia.analytics.AnalyticsData3DDetector;

import update.UpdateAppUtils;

/**
 * The manifest's application: keeps what the bridge reads and starts analytics.
 */
public class CustomApplication extends Application {
  public static CustomApplication sharedInstance;
  /**
   * StartTest checks that this is the same object as sharedInstance; isNotifyEnabled dereferences
   * it, so calling that before onCreate fails.
   */
  public static Context sharedInstanceContext;
  /**
   * Stays empty until onCreate copies the CHANNEL meta-data, and an absent key also leaves it
   * empty.
   */
  public static String App_CHANNEL = "";
  public static String DeviceId = "";
  public static String DeviceId_MD5 = "";
  public static String Device_OAID = "";
  public static String SA_SERVER_URL = "";
  public static boolean SA_DEBUG_MODE = BuildConfig.DEBUG;
  public static AnalyticsData3DDetector mAnalyticsData3DDetector;

  @Override
  public void onCreate() {
    super.onCreate();
    sharedInstance = this;
    sharedInstanceContext = getApplicationContext();
    // The meta-data is read before the two init calls below, so the channel and server URL are
    // already set when those calls run.
    try {
      Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
      App_CHANNEL = metaData.getString("CHANNEL", "");
      SA_SERVER_URL = metaData.getString("SA_SERVER_URL", "");
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the fields keep their empty defaults and start-up goes on.
      e.printStackTrace();
    }
    UpdateAppUtils.init(this);
    WeliTool.initAnalyticsDataAPI(this);
  }

  public static boolean isNotifyEnabled() {
    return NotificationManagerCompat.from(sharedInstanceContext).areNotificationsEnabled();
  }

  /**
   * Opens the system page of this app's notification settings.
   */
  public void OpenNotifySetting() {
    Intent intent;
    // From API 26 the app's own notification page is opened, and it needs the package as an extra;
    // older systems only have the app details page, addressed by a package: URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
    } else {
      intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
    }
    // Required because the activity is started from the application context rather than from an
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
}
