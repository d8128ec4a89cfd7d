/*
 * Tests of the update prompt, notification settings, scheduled notifications and two debug reads.
 * The update prompt is opened through the bridge and inspected as a Robolectric AlertDialog.
 * Scheduled notifications are checked in AlarmManager, then one alarm's intent is broadcast so
 * NotifyReceiver posts it.
 */
package cn.lannenia.supersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.supersdk.unity.Unity2Android;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotifyTest {
  private final Context context = CustomApplication.sharedInstanceContext;

  private AlertDialog updatePrompt(int isForce) {
    // A live activity is set up first and the looper is idled, so the dialog the bridge shows is
    // there to fetch.
    Robolectric.setupActivity(CustomUnityPlayerActivity.class);
    ToolsForUnity.UpdateApp("https://example.org/game.apk", "New version", "Bug fixes", isForce);
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void updatePromptShowsAndDownloadsApk() {
    AlertDialog dialog = updatePrompt(1);
    assertTrue(dialog.isShowing());
    // isForce 1 gives a prompt that cannot be dismissed; with 2, as the next test shows, it can.
    assertFalse(shadowOf(dialog).isCancelable());
    ViewGroup view = (ViewGroup) shadowOf(dialog).getView();
    // Children 1 and 2 hold the title and text; child 3 is the button that starts the download.
    assertEquals("New version", ((TextView) view.getChildAt(1)).getText().toString());
    assertEquals("Bug fixes", ((TextView) view.getChildAt(2)).getText().toString());
    view.getChildAt(3).performClick();
    DownloadManager downloads = context.getSystemService(DownloadManager.class);
    // Exactly one DownloadManager request is made, for the given APK URL.
    assertEquals(1, shadowOf(downloads).getRequestCount());
    assertEquals("https://example.org/game.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
  }

  @Test
  public void onlyForceOneMakesPromptUncancellable() {
    assertTrue(shadowOf(updatePrompt(2)).isCancelable());
  }

  @Test
  public void notifySettingsAndScheduledNotifications() throws Exception {
    // Notifications are enabled by default in Robolectric; turning them off makes IsOpenNotify
    // false.
    assertTrue(ToolsForUnity.IsOpenNotify());
    NotificationManager notifications = context.getSystemService(NotificationManager.class);
    shadowOf(notifications).setNotificationsEnabled(false);
    assertFalse(ToolsForUnity.IsOpenNotify());
    ToolsForUnity.OpenNotify();
    Intent settings = shadowOf(CustomApplication.sharedInstance).getNextStartedActivity();
    // The notification-settings branch of OpenNotifySetting is taken, so this Robolectric run is
    // on API 26 or later.
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

    long before = System.currentTimeMillis();
    // The delay is a string of seconds: 60 becomes a trigger 60000 ms from now, checked to within
    // a second.
    ToolsForUnity.ShowNotify("Energy", "Full again", "60");
    // The date, hour and minute strings become a local-time trigger at 08:30 on the given day,
    // which is compared against Calendar.
    ToolsForUnity.ShowNotifyOnTime("Event", "Starts now", "2027-01-02", "8", "30");
    List<ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
    assertEquals(2, alarms.size());
    assertEquals(before + 60000, alarms.get(0).getTriggerAtMs(), 1000);
    Calendar at = Calendar.getInstance();
    at.set(2027, Calendar.JANUARY, 2, 8, 30, 0);
    assertEquals(at.getTimeInMillis(), alarms.get(1).getTriggerAtMs(), 1000);

    // Sending the alarm's saved intent as a broadcast runs NotifyReceiver.onReceive as the alarm
    // would.
    context.sendBroadcast(shadowOf(alarms.get(0).operation).getSavedIntent());
    shadowOf(Looper.getMainLooper()).idle();
    Notification posted = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Full again", posted.extras.getString(Notification.EXTRA_TEXT));
    // The channel the receiver created exists, and the small icon is the app's 64-pixel icon.
    assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
    assertEquals(R.drawable.icon64, posted.getSmallIcon().getResId());
  }

  @Test
  public void toastAndDebugReads() {
    Unity2Android.ToastMessage("Saved");
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    // The OAID read matches the value stored at start-up and is not empty; the Android id read
    // follows Settings.Secure.
    assertFalse(Unity2Android.Test_getOAID().isEmpty());
    assertEquals(CustomApplication.Device_OAID, Unity2Android.Test_getOAID());
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "f00d");
    assertEquals("f00d", Unity2Android.Test_getAndroidId());
  }
}
