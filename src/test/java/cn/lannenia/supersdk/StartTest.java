/*
 * Checks the start-up path: the application's statics after onCreate, and the splash that covers
 * the Unity player until the bridge removes it.
 */
package cn.lannenia.supersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void startOpensSplashThatRemoveOpeningLogoTakesAway() {
    // The application context of an Application is the application itself.
    assertSame(CustomApplication.sharedInstance, CustomApplication.sharedInstanceContext);
    assertEquals("official", CustomApplication.App_CHANNEL);
    assertEquals("http://localhost:18086/sa", CustomApplication.SA_SERVER_URL);
    assertNotNull(CustomApplication.mAnalyticsData3DDetector);

    CustomUnityPlayerActivity activity = Robolectric.setupActivity(CustomUnityPlayerActivity.class);
    assertSame(activity, CustomUnityPlayerActivity.GetActivity());
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The player view plus the opening splash.
    assertEquals(2, content.getChildCount());

    ToolsForUnity.RemoveOpeningLogo();
    // The looper is drained before counting, so the bridge's main-thread work has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, content.getChildCount());
  }
}
