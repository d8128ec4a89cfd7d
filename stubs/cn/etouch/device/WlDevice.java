// Stand-in for the Weli device service (its servers are not to be had here). The id is the
// device's own ANDROID_ID, or, on a device that gives none, one made once and kept in the app's
// preferences. The status check asks the service over the network: STATUS_NORMAL when the device
// is online, an error when it is not (or initDevice has not run).
package cn.etouch.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import cn.etouch.device.callback.OnDeviceIdAchieveListener;
import cn.etouch.device.callback.OnDeviceStatusListener;

import java.util.UUID;

public class WlDevice {
  public static final int STATUS_NORMAL = 0;

  private static Context sContext;

  public static void initDevice(Context context, String channel, OnDeviceIdAchieveListener listener) {
    sContext = context.getApplicationContext();
    String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (id == null) {
      SharedPreferences preferences = sContext.getSharedPreferences("wl_device", Context.MODE_PRIVATE);
      id = preferences.getString("device_id", null);
      if (id == null) {
        id = UUID.randomUUID().toString().replace("-", "");
        preferences.edit().putString("device_id", id).apply();
      }
    }
    listener.onDeviceIdAchieved(id);
  }

  public static void checkDeviceStatus(OnDeviceStatusListener listener) {
    NetworkInfo network = sContext == null ? null
        : ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      listener.onCheckStatusError("device service not reachable");
    } else {
      listener.onCheckStatusResult(STATUS_NORMAL);
    }
  }
}
