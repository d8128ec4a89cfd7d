/*
 * Drives the SDK the way the Unity game does: starts the launcher activity under Robolectric,
 * prints what the bridge returns, then asks the bridge to drop the opening splash and prints how
 * many views still sit over the game.
 */
package cn.lannenia.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part, no more: the host starts CustomApplication and CustomUnityPlayerActivity from the
 * manifest, and the game calls the bridge and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    CustomUnityPlayerActivity activity = Robolectric.setupActivity(CustomUnityPlayerActivity.class);
    ViewGroup content = activity.findViewById(android.R.id.content);
    System.out.println("GetChannel: " + ToolsForUnity.GetChannel());
    System.out.println("GetLeopardId: " + ToolsForUnity.GetLeopardId());
    System.out.println("GetDeviceId: " + ToolsForUnity.GetDeviceId());
    // The content view holds the Unity player plus anything added over it, so one is subtracted;
    // right after start the opening splash makes this 1.
    System.out.println("views over the game before RemoveOpeningLogo: " + (content.getChildCount() - 1));
    ToolsForUnity.RemoveOpeningLogo();
    // Runs the work the bridge queued on the main thread, so the second count sees the splash gone
    // and prints 0.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("views over the game after RemoveOpeningLogo: " + (content.getChildCount() - 1));
  }
}
