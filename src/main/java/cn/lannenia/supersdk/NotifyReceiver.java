/*
 * Two halves of local notifications: schedule packs a title and message into a broadcast intent
 * aimed at this receiver and hands it to AlarmManager, and when the alarm fires, onReceive builds
 * and posts the notification from those extras. The extra keys title and msg must match on both
 * sides.
 */
package cn.lannenia.supersdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notifications that ToolsForUnity.ShowNotify and ShowNotifyOnTime schedule.
 */
public class NotifyReceiver extends BroadcastReceiver {
  private static final String CHANNEL_ID = "supersdk_notify";

  /**
   * Has AlarmManager deliver the title and message to this receiver at the given wall-clock time.
   */
  public static void schedule(Context context, String title, String msg, long triggerAtMillis) {
    Intent intent = new Intent(context, NotifyReceiver.class);
    intent.putExtra("title", title);
    intent.putExtra("msg", msg);
    // The request code is the trigger time in whole seconds, e.g. 12_345_678 ms gives 12_345. Two
    // alarms in the same second share one PendingIntent, so FLAG_UPDATE_CURRENT overwrites the
    // earlier extras and the later set replaces the earlier alarm. FLAG_IMMUTABLE states the
    // intent's mutability, which API 31 and later demand.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (triggerAtMillis / 1000), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP uses wall-clock time and wakes the device; on API 19 and later set is inexact, so
    // delivery may come later than asked.
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel that already exists changes nothing, so doing it on every broadcast
      // ensures the channel is there before the first post.
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notice", NotificationManager.IMPORTANCE_DEFAULT));
      builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(context);
    }
    builder.setSmallIcon(R.drawable.icon64)
        .setContentTitle(intent.getStringExtra("title"))
        .setContentText(intent.getStringExtra("msg"))
        .setAutoCancel(true);
    // The id is the current time truncated to int, so posts in different milliseconds get
    // different ids and pile up instead of replacing each other.
    manager.notify((int) System.currentTimeMillis(), builder.build());
  }
}
