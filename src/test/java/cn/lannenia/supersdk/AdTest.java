/*
 * Robolectric tests of the splash-ad manager and the rewarded-ad adapter, checking which game
 * callbacks fire, in what order, and what happens to the views in the content frame. A dynamic
 * proxy records each callback as its name and arguments, and log lines under the SDK's tag are
 * counted to see how often ads were loaded.
 */
package cn.lannenia.supersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import cn.lannenia.supersdk.ad.SplashAdMgr;
import cn.lannenia.supersdk.ad.callback.GMRewardedAdInteractionCallback;
import cn.lannenia.supersdk.ad.callback.IRewardedAdInteractionCallback;
import cn.lannenia.supersdk.ad.callback.ISplashAdInteractionCallback;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
  private final List<String> got = new ArrayList<>();
  /**
   * JUnit makes a new instance for each test, so each test starts with a fresh activity whose
   * content holds the player view and the opening splash.
   */
  private final ViewGroup content = Robolectric.setupActivity(CustomUnityPlayerActivity.class).findViewById(android.R.id.content);

  private <T> T recorder(Class<T> type) {
    // Each call is recorded as the method name plus Arrays.toString of its arguments, so
    // onSplashAdSkip with no arguments is recorded as just onSplashAdSkip. Returning null only
    // suits interfaces whose methods return void.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      got.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
      return null;
    }));
  }

  private static long logged(String text) {
    // Counts the lines logged under the tag that begin with the given text.
    return ShadowLog.getLogsForTag("unity_with_android").stream().filter(item -> item.msg.startsWith(text)).count();
  }

  private void showAndTap(boolean showBeforeLoadAnswers) {
    SplashAdMgr splash = new SplashAdMgr();
    splash.LoadSplash();
    // Without idling here, the show request is made while the load is still queued, which is the
    // order the true case tests.
    if (!showBeforeLoadAnswers) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    splash.ShowSplash(recorder(ISplashAdInteractionCallback.class));
    shadowOf(Looper.getMainLooper()).idle();
    // Index 2 is the splash container, added after the player view at 0 and the opening splash at
    // 1.
    ViewGroup container = (ViewGroup) content.getChildAt(2);
    assertEquals(1, container.getChildCount());
    container.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Platform name, ad unit id, eCPM 0, index -1 and an empty request id.
    String ecpm = "[pangle, YOUR_SPLASH_AD_UNIT_ID, 0, -1, ]";
    assertEquals(List.of("onSplashAdShow" + ecpm, "onSplashAdClicked" + ecpm, "onSplashAdDismiss"), got);
    // The dismiss triggered by the click detached the old container. A fresh empty one now sits at
    // index 2, added by the reload, which is also why two successful loads were logged.
    assertNull(container.getParent());
    assertEquals(0, ((ViewGroup) content.getChildAt(2)).getChildCount());
    assertEquals(2, logged("load splash ad success"));
  }

  @Test
  public void splashShownOnceWhenShowComesBeforeLoadAnswers() {
    showAndTap(true);
  }

  @Test
  public void splashShownOnceWhenShowComesAfterLoadAnswers() {
    showAndTap(false);
  }

  @Test
  public void failingSplashLoadIsTriedThreeTimesAndLeavesNoContainer() {
    // With no active network every load fails. Three error lines, and a content frame still
    // holding only two children, show that the retries stop and leave no container behind.
    shadowOf(content.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    new SplashAdMgr().LoadSplash();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, logged("load splash ad error"));
    assertEquals(2, content.getChildCount());
  }

  @Test
  public void rewardedAdEventsReachGameCallback() {
    GMRewardedAdInteractionCallback callback = new GMRewardedAdInteractionCallback(
        new GMRewardAd(CustomUnityPlayerActivity.Instance, "reward1"), recorder(IRewardedAdInteractionCallback.class));
    callback.onRewardedAdShow();
    callback.onRewardedAdShowFail(null);
    // A null error reports 0 and an empty message; a real one reports its code and text.
    callback.onRewardedAdShowFail(new AdError(40002, "no fill"));
    callback.onRewardClick();
    callback.onVideoComplete();
    callback.onVideoError();
    // The verify flag reaches the game as 1 for true and 0 for false.
    callback.onRewardVerify(() -> true);
    callback.onRewardVerify(() -> false);
    callback.onSkippedVideo();
    callback.onRewardedAdClosed();
    String ecpm = "pangle, reward1, 0, -1, ]";
    assertEquals(List.of("onRewardedAdShow[" + ecpm, "onRewardedAdShowFail[0, ]", "onRewardedAdShowFail[40002, no fill]",
        "onRewardClick[" + ecpm, "onVideoComplete", "onVideoError", "onRewardVerify[1, " + ecpm,
        "onRewardVerify[0, " + ecpm, "onSkippedVideo", "onRewardedAdClosed"), got);
  }

  @Test
  public void rewardedAdShowWithoutGameCallbackDoesNotThrow() {
    new GMRewardedAdInteractionCallback(new GMRewardAd(CustomUnityPlayerActivity.Instance, "reward1"), null).onRewardedAdShow();
    // Without a game callback, the adapter still logs the platform name and unit id.
    assertEquals(1, logged("pangle   reward1"));
  }
}
