/*
 * Robolectric tests of the device and analytics side of the bridge: ids from the manifest and
 * BuildConfig, the hashed device id and how it is refreshed, device checks, SIM count, motion data
 * and the analytics queue. The flush test runs a local HTTP server at the SA_SERVER_URL address
 * and checks that events queued through ToolsForUnity and Unity2Android arrive in one batch, in
 * call order, with login and common properties applied.
 */
package cn.lannenia.supersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.view.accessibility.AccessibilityManager;

import cn.lannenia.analytics.exceptions.InvalidDataException;
import cn.lannenia.supersdk.device.IDeviceValidCallback;
import cn.lannenia.supersdk.unity.Unity2Android;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DeviceAnalyticsTest {
  /**
   * Set by CustomApplication.onCreate, which Robolectric runs before each test.
   */
  private final Context context = CustomApplication.sharedInstanceContext;

  @Test
  public void appIdsComeFromManifestAndBuildConfig() {
    assertEquals("leopard-app-id", ToolsForUnity.GetLeopardId());
    assertEquals(BuildConfig.UM_APP_KEY, ToolsForUnity.GetUmengId());
    assertEquals(BuildConfig.Gromore_APP_ID, ToolsForUnity.GetGromoreId());
    assertEquals("official", ToolsForUnity.GetChannel());
  }

  @Test
  public void deviceIdIsMd5OfServiceIdAndIsAskedAgain() {
    // The id is already filled in at start-up, before any bridge call.
    assertFalse(CustomApplication.DeviceId.isEmpty());
    assertEquals(WeliTool.MD5(CustomApplication.DeviceId), ToolsForUnity.GetDeviceId());
    // GetDeviceIdAgain rereads the id after ANDROID_ID changes, after which GetDeviceId is the MD5
    // of a1b2c3.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    ToolsForUnity.GetDeviceIdAgain();
    assertEquals(WeliTool.MD5("a1b2c3"), ToolsForUnity.GetDeviceId());
    List<String> raw = new ArrayList<>();
    // GetDigitalUnionDeviceId hands the same id to the callback unhashed.
    ToolsForUnity.GetDigitalUnionDeviceId(raw::add);
    assertEquals(List.of("a1b2c3"), raw);
  }

  @Test
  public void md5() {
    // The result is the 128-bit digest in uppercase hex; null maps to an empty string rather than
    // throwing.
    assertEquals("900150983CD24FB0D6963F7D28E17F72", WeliTool.MD5("abc"));
    assertEquals("", WeliTool.MD5(null));
  }

  @Test
  public void deviceStatusReachesCallbackAsCodeOrError() {
    List<String> got = new ArrayList<>();
    IDeviceValidCallback callback = new IDeviceValidCallback() {
      public void onCheckStatusResult(int code) { got.add("code " + code); }
      public void onCheckStatusError(String msg) { got.add("error"); }
    };
    // With a network the check reports code 0; once the active network is removed, the type query
    // reports an error instead.
    ToolsForUnity.GetIsDeviceValid(callback);
    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    ToolsForUnity.GetDigitalUnionDeviceType(callback);
    assertEquals(List.of("code 0", "error"), got);
  }

  @Test
  public void flushPostsRecordedEventsAndKeepsThemWhenRefused() throws Exception {
    Robolectric.setupActivity(CustomUnityPlayerActivity.class);
    List<String> posts = new ArrayList<>();
    // A one-element array lets the server lambda see the status change made later in the test.
    int[] status = {500};
    // Port 18086 and path /sa match the SA_SERVER_URL that StartTest checks.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18086), 0);
    server.createContext("/sa", exchange -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(body);
      // Bodies are kept only for accepted posts, so posts counts successful deliveries.
      if (status[0] == 200) {
        posts.add(body.toString(StandardCharsets.UTF_8));
      }
      // A length of -1 sends the status with no response body.
      exchange.sendResponseHeaders(status[0], -1);
      exchange.close();
    });
    server.start();
    try {
      ToolsForUnity.login("player1");
      ToolsForUnity.track("plain");
      ToolsForUnity.trackTimerBegin("timed");
      // Moving the Robolectric clock forward 2 s makes the timer end record an event_duration of
      // 2.0.
      ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
      ToolsForUnity.trackTimerEnd("timed", new JSONObject().put("level", 3));
      ToolsForUnity.trackEvent("custom", "label1", null);
      ToolsForUnity.trackLog("msg", "data", "time", "extra");
      // Events tracked after logout carry no login_id, which the last assertion checks.
      Unity2Android.Weli_logout();
      Unity2Android.Weli_track("after", new JSONObject().put("k", "v"));
      ToolsForUnity.flush();
      // The server answered 500, so nothing was accepted; the next flush, answered with 200, must
      // still deliver every event, which shows they were kept.
      assertTrue(posts.isEmpty());
      status[0] = 200;
      Unity2Android.Weli_flush();
    } finally {
      server.stop(0);
    }
    assertEquals(1, posts.size());
    JSONArray events = new JSONArray(posts.get(0));
    List<String> names = new ArrayList<>();
    for (int i = 0; i < events.length(); i++) {
      names.add(events.getJSONObject(i).getString("event"));
    }
    // $AppStart and $AppViewScreen come from starting the activity; the rest follow in call order,
    // and trackLog becomes $Log.
    assertEquals(List.of("$AppStart", "$AppViewScreen", "plain", "timed", "custom", "$Log", "after"), names);
    JSONObject plain = events.getJSONObject(2);
    assertEquals("player1", plain.getString("login_id"));
    // Common properties added to every event: the channel, the hashed device id and the OAID.
    JSONObject common = plain.getJSONObject("properties");
    assertEquals("official", common.getString("$channel"));
    assertEquals(CustomApplication.DeviceId_MD5, common.getString("df_id_md5"));
    assertEquals(CustomApplication.Device_OAID, common.getString("oaid"));
    JSONObject timed = events.getJSONObject(3).getJSONObject("properties");
    assertEquals(2.0, timed.getDouble("event_duration"), 0.01);
    assertEquals(3, timed.getInt("level"));
    assertEquals("label1", events.getJSONObject(4).getJSONObject("properties").getString("event_label"));
    assertEquals("msg", events.getJSONObject(5).getJSONObject("properties").getString("log_msg"));
    assertFalse(events.getJSONObject(6).has("login_id"));
  }

  @Test(expected = InvalidDataException.class)
  public void trackEventRejectsInvalidEventId() throws Exception {
    // This id, which starts with a digit and contains a space, makes trackEvent throw
    // InvalidDataException.
    ToolsForUnity.trackEvent("1 bad id", "label", new JSONObject());
  }

  @Test
  public void deviceChecks() {
    assertFalse(ToolsForUnity.IsDeviceRooted());
    assertFalse(ToolsForUnity.IsEmulator());
    // Setting ro.kernel.qemu to 1 is enough to make the emulator check answer true.
    ShadowSystemProperties.override("ro.kernel.qemu", "1");
    assertTrue(ToolsForUnity.IsEmulator());
    assertFalse(ToolsForUnity.IsDevMode());
    // Turning the developer-options flag on flips IsDevMode to true.
    Settings.Secure.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
    assertTrue(ToolsForUnity.IsDevMode());
    assertFalse(ToolsForUnity.IsAccessibilityEnabled());
    shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabled(true);
    assertTrue(ToolsForUnity.IsAccessibilityEnabled());
  }

  @Test
  public void simCountNeedsPhoneStatePermission() {
    shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
        SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
        SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
    // Two active subscriptions exist, yet without READ_PHONE_STATE the count is -1; after the
    // permission is granted it is 2.
    assertEquals(-1, ToolsForUnity.GetSimCardNum());
    shadowOf(CustomApplication.sharedInstance).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    assertEquals(2, ToolsForUnity.GetSimCardNum());
  }

  @Test
  public void get3DInfosGivesLastAccelerometerEvent() {
    // Empty until an accelerometer event arrives; after that it holds the last x, y and z values
    // joined by semicolons.
    assertEquals("", ToolsForUnity.Get3DInfos());
    CustomApplication.mAnalyticsData3DDetector.onSensorChanged(SensorEventBuilder.newBuilder()
        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0.1f, 9.8f, 0.3f}).build());
    assertEquals("0.1;9.8;0.3", ToolsForUnity.Get3DInfos());
  }
}
