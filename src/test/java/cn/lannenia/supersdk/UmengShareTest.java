/*
 * Tests of the Umeng analytics and WeChat share entry points, reading what the bridge passed on
 * from lines logged under the UMeng tag. They check that full init waits for privacy consent, that
 * profile, page and event calls through ToolsForUnity and Unity2Android arrive in order with their
 * arguments, and the WeChat install check, sign-in results and two kinds of share.
 */
package cn.lannenia.supersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import cn.lannenia.supersdk.share.IUmShareAuthCallback;
import cn.lannenia.supersdk.unity.Unity2Android;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengShareTest {
  /**
   * Collects only the messages, in log order, for the UMeng tag.
   */
  private static List<String> umengLog() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMeng")) {
      lines.add(item.msg);
    }
    return lines;
  }

  @Test
  public void umengInitAndEventsReachMobclickAgent() {
    ToolsForUnity.UmengGameInit();
    assertTrue(umengLog().contains("preInit " + BuildConfig.UM_APP_KEY + " official"));
    // Before consent there is a pre-init with the key and channel but no full init line.
    assertFalse(umengLog().toString().contains("init " + BuildConfig.UM_APP_KEY + " official 1"));
    ToolsForUnity.UmengPrivacyOkInit();
    // The full init line carries the same key and channel followed by 1, and it ends in a space.
    assertTrue(umengLog().contains("init " + BuildConfig.UM_APP_KEY + " official 1 "));
    // Clearing the log here lets the next assertion compare the exact event sequence.
    ShadowLog.clear();
    ToolsForUnity.UmengOnProfileSignIn("p1");
    Unity2Android.UMeng_OnProfileSignIn("WX", "p2");
    Unity2Android.UMeng_OnProfileSignOff();
    ToolsForUnity.UmengOnPageStart("shop");
    Unity2Android.UMeng_OnPageEnd("shop");
    ToolsForUnity.UmengOnEvent("e1");
    Unity2Android.UMeng_OnEvent("e2", "lbl");
    ToolsForUnity.UmengOnEvent("e3", Map.of("k", "v"));
    Unity2Android.UMeng_OnEventObject("e4", Map.of("n", 5));
    ToolsForUnity.UmengOnEventValue("e5", Map.of("k", "v"), 7);
    assertEquals(List.of("onProfileSignIn p1", "onProfileSignIn WX p2", "onProfileSignOff", "onPageStart shop",
        "onPageEnd shop", "onEvent e1", "onEvent e2 lbl", "onEvent e3 {k=v}", "onEventObject e4 {n=5}",
        "onEventValue e5 {k=v} 7"), umengLog());
  }

  @Test
  public void wechatInstallAuthAndShare() {
    Robolectric.setupActivity(CustomUnityPlayerActivity.class);
    // The check returns 0 until a package named com.tencent.mm is installed, then 1.
    assertEquals(0, Unity2Android.UMeng_ShareIsWechatInstall());
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    shadowOf(CustomApplication.sharedInstance.getPackageManager()).installPackage(wechat);
    assertEquals(1, Unity2Android.UMeng_ShareIsWechatInstall());

    List<String> got = new ArrayList<>();
    IUmShareAuthCallback callback = new IUmShareAuthCallback() {
      public void onStart(String platform) { got.add("start " + platform); }
      public void onComplete(String platform, int action, String token, String openid, String name, String icon) {
        got.add("complete " + token + " " + openid + " " + name + " " + icon);
      }
      public void onError(String platform, int action) { got.add("error " + platform); }
      public void onCancel(String platform, int action) { got.add("cancel"); }
    };
    // With no platform info set, the first sign-in ends in an error. With token, openid and name
    // set, the second one completes, and the missing icon URL arrives as null.
    Unity2Android.UMeng_ShareAuthWechat(callback);
    UMShareAPI.get(CustomApplication.sharedInstance).setPlatformInfo(Map.of("accessToken", "tok", "openid", "oid", "name", "Ann"));
    Unity2Android.UMeng_ShareAuthWechat(callback);
    assertEquals(List.of("start WEIXIN", "error WEIXIN", "start WEIXIN", "complete tok oid Ann null"), got);

    ShadowLog.clear();
    Unity2Android.UMeng_ShareImageWechat("src/main/res/drawable/icon64.png");
    Unity2Android.UMeng_ShareUrlWechat("https://example.org/game", "Title", "Description");
    // The image share reads the 64-pixel icon from the source tree and uses SCALE compression; the
    // web share passes the url, title and description through.
    assertEquals(List.of("share to WEIXIN: image 64x64 SCALE",
        "share to WEIXIN: web url=https://example.org/game title=Title description=Description"), umengLog());
  }
}
