/*
 * Sets up the in-house analytics SDK and the device identifiers that feed it, and wraps its
 * tracking calls and a few device checks for ToolsForUnity. initAnalyticsDataAPI creates the
 * AnalyticsDataAPI instance with channel, server URL and debug mode and turns on auto-tracking. It
 * then starts two asynchronous lookups, the WlDevice id and the UMeng OAID, whose callbacks write
 * into CustomApplication and add their values to the analytics common data. Last, it starts the 3D
 * sensor detector. The tracking wrappers all fetch the instance with the one-argument
 * sharedInstance form.
 */
package cn.lannenia.supersdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import androidx.core.app.ActivityCompat;

import cn.etouch.device.WlDevice;
import cn.etouch.device.callback.OnDeviceIdAchieveListener;
import cn.lannenia.analytics.AnalyticsData3DDetector;
import cn.lannenia.analytics.AnalyticsDataAPI;
import cn.lannenia.analytics.exceptions.InvalidDataException;
import cn.lannenia.analytics.utils.AnalyticsDataUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供Unity调用
 * 包含wanalytics、device
 */
public class WeliTool {
  /**
   * Asks the device service for the id and stores it, with its MD5, in CustomApplication and the
   * analytics common data.
   */
  public static void InitDeviceId(final Application application) {
    // Runs asynchronously and may run again through GetDeviceIdAgain.
    // CustomApplication.sharedInstance goes to WlDevice, while the application argument is used
    // for the analytics instance.
    WlDevice.initDevice(CustomApplication.sharedInstance, CustomApplication.App_CHANNEL, new OnDeviceIdAchieveListener() {
      @Override
      public void onDeviceIdAchieved(String deviceId) {
        CustomApplication.DeviceId = deviceId;
        CustomApplication.DeviceId_MD5 = MD5(deviceId);
        Log.i("unity_with_android", "deviceID: " + deviceId);
        // A JSONException is only logged, and setCommonData still receives whatever keys were
        // added before it.
        JSONObject properties = new JSONObject();
        try {
          properties.put("df_id_md5", CustomApplication.DeviceId_MD5);
          properties.put("df_id", CustomApplication.DeviceId);
        } catch (JSONException e) {
          Log.e("unity_with_android", "init df_id json error is [" + e.getMessage() + "]");
        }
        AnalyticsDataAPI.sharedInstance(application).setCommonData(properties);
      }
    });
  }


  /**
   * init analytics, device id and oaid
   */
  public static void initAnalyticsDataAPI(final Context context) {
    AnalyticsDataAPI.setChannel(CustomApplication.App_CHANNEL);
    AnalyticsDataAPI.sharedInstance(context, CustomApplication.SA_SERVER_URL, CustomApplication.SA_DEBUG_MODE);
    // 设置无埋点项目
    List<AnalyticsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
    eventTypeList.add(AnalyticsDataAPI.AutoTrackEventType.APP_START);
    eventTypeList.add(AnalyticsDataAPI.AutoTrackEventType.APP_END);
    eventTypeList.add(AnalyticsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
    eventTypeList.add(AnalyticsDataAPI.AutoTrackEventType.APP_CLICK);
    AnalyticsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);

    InitDeviceId(CustomApplication.sharedInstance);
    // Cleared before the asynchronous OAID request, so readers see "" until onGetOaid stores the
    // value.
    CustomApplication.Device_OAID = "";
    UMConfigure.getOaid(context, new OnGetOaidListener() {
      @Override
      public void onGetOaid(String oaid) {
        Log.i("mob", "oaid" + oaid);
        JSONObject oaidProperties = new JSONObject();
        try {
          oaidProperties.put("oaid", oaid);
        } catch (JSONException e) {
          Log.e("unity_with_android","init infoOAID json error is [" + e.getMessage() + "]");
        }
        // The OAID goes in as its own common-data object, separate from the device id properties.
        AnalyticsDataAPI.sharedInstance(context).setCommonData(oaidProperties);
        CustomApplication.Device_OAID = oaid;
      }
    });
    // The detector supplies the latest sensor event that ToolsForUnity.Get3DInfos reads.
    CustomApplication.mAnalyticsData3DDetector = new AnalyticsData3DDetector(context);
    CustomApplication.mAnalyticsData3DDetector.enable();

  }

  /**
   * Returns the MD5 of the UTF-8 bytes as 32 upper-case hex digits. Any exception, including one
   * from a null input, gives "".
   */
  public static String MD5(String originString) {
    final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'};
    try {
      byte[] btInput = originString.getBytes("utf-8");
      MessageDigest mdInst = MessageDigest.getInstance("MD5");
      mdInst.update(btInput);
      byte[] bytes = mdInst.digest();
      char str[] = new char[bytes.length * 2];
      int k = 0;
      for (int i = 0; i < bytes.length; i++) {
        byte b = bytes[i];
        // The >>> operator binds tighter than &, and the mask drops the sign bits added when the
        // byte is promoted to int. For example, byte 0xA7 (-89) becomes 0xFFFFFFA7, shifts to
        // 0x0FFFFFFA and masks to 0xA; with the low nibble 7 this writes "A7".
        str[k++] = hexDigits[b >>> 4 & 0xf];
        str[k++] = hexDigits[b & 0xf];
      }
      return new String(str);
    } catch (Exception exception) {
      return "";
    }
  }

  public static void login(String account) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).login(account);
  }

  /**
   * 注销账号
   */
  public static void logout() {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).logout();
  }

  /**
   * track
   */
  public static void track(String eventName) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).track(eventName);
  }

  /**
   * track
   */
  public static void track(String eventName, JSONObject properties) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).track(eventName, properties);
  }

  /**
   * start time statics
   */
  public static void trackTimerBegin(String eventName) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).trackTimerBegin(eventName);
  }

  /**
   * end time statics
   */
  public static void trackTimerEnd(String eventName) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).trackTimerEnd(eventName);
  }

  /**
   * end time statics
   */
  public static void trackTimerEnd(String eventName, JSONObject properties) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).trackTimerEnd(eventName, properties);
  }

  /**
   * 自定义事件
   */
  public static void trackEvent(String eventId, String eventLabel, JSONObject properties) throws InvalidDataException {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).trackEvent(eventId, eventLabel, properties);
  }

  /**
   * flush
   */
  public static void flush() {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).flush();
  }

  /**
   * print log
   */
  public static void trackLog(String msg, String data, String time, String extra) {
    AnalyticsDataAPI.sharedInstance(CustomApplication.sharedInstanceContext).trackLog(msg, data, time, extra);
  }

  /**
   * 取得sim数量
   */
  public static int GetSimCardNum() {
    // Without READ_PHONE_STATE it returns -1 instead of querying.
    if (ActivityCompat.checkSelfPermission(CustomApplication.sharedInstanceContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return -1;
    }
    // Counts active subscriptions, giving 2 on a phone with two SIMs in use.
    return SubscriptionManager.from(CustomApplication.sharedInstanceContext).getActiveSubscriptionInfoCount();
  }

  /**
   * Judge whether a device is rooted
   */
  public static boolean isDeviceRooted() {
    return AnalyticsDataUtils.isDeviceRooted();
  }

  /**
   * is emulator
   */
  public static String IsEmulator() {
    // Returns the raw property value, or "unknown" when it is not set. ToolsForUnity.IsEmulator
    // treats only "1" as an emulator.
    return AnalyticsDataUtils.getProperty("ro.kernel.qemu", "unknown");
  }

  /**
   * is dev mode
   */
  public static boolean IsDevMode() {
    // Any value above 0 counts as developer options on; 0 is also the default when the setting is
    // absent.
    return Settings.Secure.getInt(CustomApplication.sharedInstance.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
  }

  /**
   * 无障碍模式检测
   */
  public static boolean isAccessibilityEnabled(Context mContext) throws RuntimeException {
    // A null context gives false rather than an exception.
    if (mContext == null) return false;
    AccessibilityManager accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
    return accessibilityManager.isEnabled();
  }
}
