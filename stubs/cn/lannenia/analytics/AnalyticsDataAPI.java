// Small working replacement for the analytics library cn.lannenia.analytics (not served): one
// shared instance per application records events with the common data, the channel, the login id
// and the time, and flush() posts the queue as a JSON array to the server URL, keeping it when the
// post fails. Auto-track follows the activity lifecycle.
package cn.lannenia.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import cn.lannenia.analytics.exceptions.InvalidDataException;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDataAPI {
  public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK }

  private static final String TAG = "AnalyticsDataAPI";
  private static final Pattern EVENT_ID = Pattern.compile("[a-zA-Z$][a-zA-Z0-9_$]{0,99}");
  private static String sChannel = "";
  private static AnalyticsDataAPI sInstance;

  private final Context mContext;
  private final String mServerUrl;
  private final boolean mDebugMode;
  private final JSONObject mCommonData = new JSONObject();
  private final List<JSONObject> mQueue = new ArrayList<>();
  private final Map<String, Long> mTimers = new HashMap<>();
  private final List<AutoTrackEventType> mAutoTrack = new ArrayList<>();
  private String mLoginId;
  private int mStartedActivities;
  private long mAppStartTime;

  private AnalyticsDataAPI(Context context, String serverUrl, boolean debugMode) {
    mContext = context;
    mServerUrl = serverUrl;
    mDebugMode = debugMode;
  }

  public static void setChannel(String channel) {
    sChannel = channel;
  }

  /** Makes the shared instance of this application; later calls from it return that one. */
  public static synchronized AnalyticsDataAPI sharedInstance(Context context, String serverUrl, boolean debugMode) {
    Context app = context.getApplicationContext();
    if (sInstance == null || sInstance.mContext != app) {
      sInstance = new AnalyticsDataAPI(app, serverUrl, debugMode);
    }
    return sInstance;
  }

  public static synchronized AnalyticsDataAPI sharedInstance(Context context) {
    return sInstance;
  }

  public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    if (mAutoTrack.isEmpty()) {
      ((Application) mContext).registerActivityLifecycleCallbacks(new LifecycleTracker());
    }
    mAutoTrack.addAll(eventTypes);
  }

  /** Adds the properties to those that every later event carries. */
  public synchronized void setCommonData(JSONObject properties) {
    merge(properties, mCommonData);
  }

  public synchronized void login(String loginId) {
    mLoginId = loginId;
  }

  public synchronized void logout() {
    mLoginId = null;
  }

  public void track(String eventName) {
    track(eventName, null);
  }

  public synchronized void track(String eventName, JSONObject properties) {
    JSONObject event = new JSONObject();
    JSONObject all = new JSONObject();
    try {
      merge(mCommonData, all);
      all.put("$channel", sChannel);
      merge(properties, all);
      event.put("event", eventName);
      event.put("time", System.currentTimeMillis());
      if (mLoginId != null) {
        event.put("login_id", mLoginId);
      }
      event.put("properties", all);
    } catch (JSONException e) {
      Log.e(TAG, "event " + eventName + " not recorded: " + e.getMessage());
      return;
    }
    mQueue.add(event);
    if (mDebugMode) {
      Log.d(TAG, event.toString());
    }
  }

  public synchronized void trackTimerBegin(String eventName) {
    mTimers.put(eventName, SystemClock.elapsedRealtime());
  }

  public void trackTimerEnd(String eventName) {
    trackTimerEnd(eventName, null);
  }

  /** Tracks the event with event_duration, in seconds, since trackTimerBegin of the same name. */
  public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
    JSONObject all = new JSONObject();
    merge(properties, all);
    Long begin = mTimers.remove(eventName);
    if (begin != null) {
      try {
        all.put("event_duration", (SystemClock.elapsedRealtime() - begin) / 1000.0);
      } catch (JSONException e) {
        Log.e(TAG, e.getMessage());
      }
    }
    track(eventName, all);
  }

  /** Tracks a custom event; the id must be a letter or $ followed by up to 99 letters, digits, _ or $. */
  public void trackEvent(String eventId, String eventLabel, JSONObject properties) throws InvalidDataException {
    if (eventId == null || !EVENT_ID.matcher(eventId).matches()) {
      throw new InvalidDataException("invalid event id: " + eventId);
    }
    JSONObject all = new JSONObject();
    merge(properties, all);
    putQuietly(all, "event_label", eventLabel);
    track(eventId, all);
  }

  public void trackLog(String msg, String data, String time, String extra) {
    JSONObject all = new JSONObject();
    putQuietly(all, "log_msg", msg);
    putQuietly(all, "log_data", data);
    putQuietly(all, "log_time", time);
    putQuietly(all, "log_extra", extra);
    track("$Log", all);
  }

  /** Posts the queued events to the server; they leave the queue only when it answers 2xx. */
  public void flush() {
    List<JSONObject> batch;
    synchronized (this) {
      batch = new ArrayList<>(mQueue);
    }
    if (batch.isEmpty()) {
      return;
    }
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
      }
      int code = connection.getResponseCode();
      connection.disconnect();
      if (code / 100 != 2) {
        Log.w(TAG, "flush refused with HTTP " + code + ", " + batch.size() + " events kept");
        return;
      }
      synchronized (this) {
        mQueue.subList(0, batch.size()).clear();
      }
    } catch (Exception e) {
      Log.w(TAG, "flush failed, " + batch.size() + " events kept: " + e);
    }
  }

  private static void merge(JSONObject from, JSONObject to) {
    if (from == null) {
      return;
    }
    for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
      String key = keys.next();
      putQuietly(to, key, from.opt(key));
    }
  }

  private static void putQuietly(JSONObject to, String key, Object value) {
    try {
      to.put(key, value);
    } catch (JSONException e) {
      Log.e(TAG, e.getMessage());
    }
  }

  private class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityStarted(Activity activity) {
      if (mStartedActivities++ == 0) {
        mAppStartTime = SystemClock.elapsedRealtime();
        if (mAutoTrack.contains(AutoTrackEventType.APP_START)) {
          track("$AppStart");
        }
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      if (mAutoTrack.contains(AutoTrackEventType.APP_VIEW_SCREEN)) {
        JSONObject properties = new JSONObject();
        putQuietly(properties, "$screen_name", activity.getClass().getName());
        track("$AppViewScreen", properties);
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      if (--mStartedActivities == 0 && mAutoTrack.contains(AutoTrackEventType.APP_END)) {
        JSONObject properties = new JSONObject();
        putQuietly(properties, "event_duration", (SystemClock.elapsedRealtime() - mAppStartTime) / 1000.0);
        track("$AppEnd", properties);
      }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }
}
