/*
 * Static entry points that the Unity side calls into Android. Almost every method hands straight
 * off to another component: WeliTool for the in-house analytics and device checks, UMengTool or
 * MobclickAgent for UMeng statistics, WlDevice for device status and ids, UpdateAppUtils for app
 * updates, or NotifyReceiver for scheduled notifications. The class keeps no state of its own and
 * reads static fields of CustomApplication (context, channel, device id, 3D detector). Those
 * fields must be filled before a call, and device values only show what earlier asynchronous
 * callbacks have stored.
 */
package cn.lannenia.supersdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import cn.etouch.device.WlDevice;
import cn.etouch.device.callback.OnDeviceIdAchieveListener;
import cn.etouch.device.callback.OnDeviceStatusListener;
import cn.lannenia.analytics.exceptions.InvalidDataException;
import cn.lannenia.supersdk.device.IDeviceIdCallback;
import cn.lannenia.supersdk.device.IDeviceValidCallback;
import cn.lannenia.supersdk.unity.Unity2Android;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import model.UiConfig;
import model.UpdateConfig;

import org.json.JSONObject;

import update.UpdateAppUtils;

/**
 * 提供给Unity调用的方法
 */

public class ToolsForUnity {
  /**
   * Reads the "APPID" entry of the application's manifest meta-data. It returns "" when the
   * package lookup fails, and String.valueOf turns an absent key into the text "null".
   */
  public static String GetLeopardId() {
    String appId = "";
    try {
      ApplicationInfo info = CustomApplication.sharedInstanceContext.getPackageManager().getApplicationInfo(CustomApplication.sharedInstanceContext.getPackageName(), PackageManager.GET_META_DATA);

      appId = String.valueOf(info.metaData.get("APPID"));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appId;
  }

  /**
   * This is set only when WlDevice reports an id in WeliTool.InitDeviceId (at start and on
   * GetDeviceIdAgain), so a call made before that callback sees the earlier value.
   */
  public static String GetDeviceId() {
    return CustomApplication.DeviceId_MD5;
  }

  public static String GetGromoreId() {
    return BuildConfig.Gromore_APP_ID;
  }

  public static String GetUmengId() {
    return BuildConfig.UM_APP_KEY;
  }


  public static String GetChannel() {
    return CustomApplication.App_CHANNEL;
  }

  /**
   * Forwards WlDevice's status result code or error message unchanged to the caller's callback;
   * nothing is stored here.
   */
  public static void GetIsDeviceValid(IDeviceValidCallback validListener) {
    WlDevice.checkDeviceStatus(new OnDeviceStatusListener() {
      @Override
      public void onCheckStatusResult(int code) {
        validListener.onCheckStatusResult(code);
      }

      @Override
      public void onCheckStatusError(String msg) {
        validListener.onCheckStatusError(msg);
      }
    });
  }

  /**
   * Starts a fresh WlDevice id request; GetDeviceId only returns a new value once that request's
   * callback has run.
   */
  public static void GetDeviceIdAgain() {
    WeliTool.InitDeviceId(CustomApplication.sharedInstance);
  }

  public static void login(String account) {
    WeliTool.login(account);
  }

  public static void track(String eventName) {
    WeliTool.track(eventName);
  }

  public static void track(String eventName, JSONObject properties) {
    WeliTool.track(eventName, properties);
  }

  public static void trackTimerBegin(String eventName) {
    WeliTool.trackTimerBegin(eventName);
  }

  public static void trackTimerEnd(String eventName) {
    WeliTool.trackTimerEnd(eventName);
  }

  public static void trackTimerEnd(String eventName, JSONObject properties) {
    WeliTool.trackTimerEnd(eventName, properties);
  }

  public static void trackEvent(String eventId, String eventLabel, JSONObject properties) throws InvalidDataException {
    WeliTool.trackEvent(eventId, eventLabel, properties);
  }

  public static void trackLog(String log, String data, String time, String extra) {
    WeliTool.trackLog(log, data, time, extra);
  }

  public static void flush() {
    WeliTool.flush();
  }

  /**
   * Joins the three values of the latest sensor event from the 3D detector as "x;y;z", so 0.5, 9.7
   * and 1.2 give "0.5;9.7;1.2". Before any event has arrived it returns "".
   */
  public static String Get3DInfos() {
    return CustomApplication.mAnalyticsData3DDetector.getSensorEvent() != null ?
        CustomApplication.mAnalyticsData3DDetector.getSensorEvent().values[0] + ";" +
            CustomApplication.mAnalyticsData3DDetector.getSensorEvent().values[1] + ";" +
            CustomApplication.mAnalyticsData3DDetector.getSensorEvent().values[2] : "";
  }

  public static boolean IsDeviceRooted() {
    return WeliTool.isDeviceRooted();
  }

  /**
   * Returns -1 below API 22 (LOLLIPOP_MR1), where the SubscriptionManager lookup in WeliTool is
   * not used. WeliTool also returns -1 without READ_PHONE_STATE, so -1 stands for either case.
   */
  public static int GetSimCardNum() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      return WeliTool.GetSimCardNum();
    } else {
      return -1;
    }
  }

  /**
   * The kernel property reads "1" on an emulator; its default "unknown" and every other value give
   * false.
   */
  public static boolean IsEmulator() {
    return WeliTool.IsEmulator().equals("1");
  }

  public static boolean IsDevMode() {
    return WeliTool.IsDevMode();
  }

  //UMeng
  public static void UmengOnProfileSignIn(String profile_id) {
    Unity2Android.UMeng_OnProfileSignIn(profile_id);
  }

  /**
   * After UMengTool's full init, page statistics are in manual mode, so each UmengOnPageStart
   * needs a matching UmengOnPageEnd with the same name.
   */
  public static void UmengOnPageStart(String pageName) {
    MobclickAgent.onPageStart(pageName);
  }

  public static void UmengOnPageEnd(String pageName) {
    MobclickAgent.onPageEnd(pageName);
  }

  public static void UmengOnEvent(String eventName) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventName);
  }

  public static void UmengOnEvent(String eventName, String label) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventName, label);
  }

  public static void UmengOnEvent(String eventName, Map<String, String> map) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventName, map);
  }

  public static void UmengOnEventObject(String id, Map<String, Object> map) {
    MobclickAgent.onEventObject(CustomApplication.sharedInstance, id, map);
  }

  public static void UmengOnEventValue(String id, Map<String, String> map, int value) {
    MobclickAgent.onEventValue(CustomApplication.sharedInstance, id, map, value);
  }

  /**
   * Builds a fixed look (update logo, button background, black size-18 title, green content text)
   * and a configuration, then hands the URL, title and content to the UpdateAppUtils singleton.
   * The saved apk name carries System.currentTimeMillis, so each download gets its own file name.
   */
  public static void UpdateApp(String download_URL, String title, String content, int isForce) {
    UiConfig uiConfig = new UiConfig();
    uiConfig.setUiType("PLENTIFUL");

    uiConfig.setUpdateLogoImgRes(R.drawable.ic_update);
    uiConfig.setUpdateBtnBgRes(R.drawable.bg_btn);
    uiConfig.setTitleTextColor(Color.BLACK);
    uiConfig.setTitleTextSize(18);
    //绿色
    uiConfig.setContentTextColor(Color.parseColor("#30a641"));

    UpdateConfig updateConfig = new UpdateConfig();

    //只在wifi下检查版本更新
    updateConfig.setCheckWifi(true);
    updateConfig.setDebug(true);
    updateConfig.setNotifyImgRes(R.drawable.icon64);

    //设置apk保存名称
    updateConfig.setApkSaveName("hegametech" + System.currentTimeMillis());

    // Only 1 forces the update; every other value, including 0 and 2, does not.
    //是否强制更新
    updateConfig.setForce(isForce == 1);

    //是否每次都提示用户更新
    updateConfig.setAlwaysShow(true);

    //是否显示此次版本更新提示
    updateConfig.setThisTimeShow(true);

    //设置用户点击下载按钮后，是否显示通知栏进度
    updateConfig.setShowNotification(true);
    UpdateAppUtils.getInstance()
        .apkUrl(download_URL)
        .updateTitle(title)
        .updateContent(content)
        .uiConfig(uiConfig)
        .updateConfig(updateConfig)
        .update();

  }

  public static boolean IsOpenNotify() {
    return CustomApplication.isNotifyEnabled();
  }

  public static void OpenNotify() {
    CustomApplication.sharedInstance.OpenNotifySetting();
  }

  /**
   * Posts the notification time seconds from now.
   */
  public static void ShowNotify(String title, String msg, String time) {
    // time is a count of seconds, so "90" schedules the notification 90000 ms after now. A
    // non-numeric string throws NumberFormatException out of this method.
    NotifyReceiver.schedule(CustomApplication.sharedInstanceContext, title, msg, System.currentTimeMillis() + Long.parseLong(time) * 1000);
  }

  /**
   * Posts the notification at the local date ("yyyy-MM-dd"), hour and minute.
   */
  public static void ShowNotifyOnTime(String title, String msg, String date, String hour, String min) {
    // Parsing gives midnight of the date in the default time zone, then hour and minute are set,
    // so "8" and "30" give 08:30 with seconds at 0. Because Calendar is lenient, hour "25" rolls
    // into 01:00 of the next day. A date that fails to parse is only logged and nothing is
    // scheduled.
    try {
      Calendar at = Calendar.getInstance();
      at.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
      at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
      at.set(Calendar.MINUTE, Integer.parseInt(min));
      NotifyReceiver.schedule(CustomApplication.sharedInstanceContext, title, msg, at.getTimeInMillis());
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  public static boolean IsAccessibilityEnabled() {
    return WeliTool.isAccessibilityEnabled(CustomApplication.sharedInstanceContext);
  }

  public static void RemoveOpeningLogo() {
    // runOnUiThread moves the splash removal onto the activity's UI thread, whatever thread the
    // call comes from, since views may only be changed there.
    CustomUnityPlayerActivity.GetActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CustomUnityPlayerActivity.Instance.RemoveOpeningSplash();
      }
    });
  }

  /**
   * Runs the same WlDevice status check and forwarding as GetIsDeviceValid.
   */
  public static void GetDigitalUnionDeviceType(IDeviceValidCallback validListener) {
    WlDevice.checkDeviceStatus(new OnDeviceStatusListener() {
      @Override
      public void onCheckStatusResult(int code) {
        validListener.onCheckStatusResult(code);
      }

      @Override
      public void onCheckStatusError(String msg) {
        validListener.onCheckStatusError(msg);
      }
    });
  }

  public static void GetDigitalUnionDeviceId(IDeviceIdCallback listener) {
    // Asks WlDevice for an id and passes it only to the caller's listener. Unlike
    // GetDeviceIdAgain, it does not update CustomApplication's stored id or the analytics common
    // data.
    WlDevice.initDevice(CustomApplication.sharedInstance, CustomApplication.App_CHANNEL, new OnDeviceIdAchieveListener() {
      @Override
      public void onDeviceIdAchieved(String deviceId) {
        listener.onDeviceIdResult(deviceId);
      }
    });
  }

  /**
   * The player has accepted the privacy terms: UMeng starts in full.
   */
  public static void UmengPrivacyOkInit() {
    UMengTool.UMengManualInit();
  }

  /**
   * The game has started: UMeng gets its key and channel only.
   */
  public static void UmengGameInit() {
    UMengTool.UMengPreInit();
  }
}
