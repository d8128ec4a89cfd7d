// Stand-in for UMeng's configuration (UMeng's services are not to be had here): each call is
// written to the log under the tag UMeng. The OAID is made from the device's ANDROID_ID, or, on a device that gives
// none, made once and kept in the app's preferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;

  public static void setLogEnabled(boolean enabled) {
    Log.i("UMeng", "setLogEnabled " + enabled);
  }

  public static void preInit(Context context, String appKey, String channel) {
    Log.i("UMeng", "preInit " + appKey + " " + channel);
  }

  public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    Log.i("UMeng", "init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
  }

  public static void setProcessEvent(boolean enabled) {
    Log.i("UMeng", "setProcessEvent " + enabled);
  }

  public static void getOaid(Context context, OnGetOaidListener listener) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId != null) {
      listener.onGetOaid(UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
      return;
    }
    SharedPreferences preferences = context.getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE);
    String oaid = preferences.getString("oaid", null);
    if (oaid == null) {
      oaid = UUID.randomUUID().toString();
      preferences.edit().putString("oaid", oaid).apply();
    }
    listener.onGetOaid(oaid);
  }
}
