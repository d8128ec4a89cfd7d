// Small working replacement for UpdateAppUtils (not served): follows the resumed activity, shows
// the update prompt there, and its button downloads the APK through DownloadManager.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.UiConfig;
import model.UpdateConfig;

/**
 * Builder-style calls fill the fields that show() reads to build the dialog, and download() reuses
 * the URL, title and save name from them. init() must run first, since only its lifecycle
 * callbacks set the resumed activity, and update() otherwise shows nothing. getInstance() returns
 * a new object on every call, so settings never carry over from one call to the next.
 */
public class UpdateAppUtils {
  private static Activity sResumedActivity;

  private String mApkUrl;
  private CharSequence mTitle;
  private CharSequence mContent;
  private UiConfig mUiConfig = new UiConfig();
  private UpdateConfig mUpdateConfig = new UpdateConfig();

  public static void init(Context context) {
    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityResumed(Activity activity) {
        sResumedActivity = activity;
      }

      @Override
      public void onActivityPaused(Activity activity) {
        if (sResumedActivity == activity) {
          sResumedActivity = null;
        }
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  public static UpdateAppUtils getInstance() {
    return new UpdateAppUtils();
  }

  public UpdateAppUtils apkUrl(String url) {
    mApkUrl = url;
    return this;
  }

  public UpdateAppUtils updateTitle(CharSequence title) {
    mTitle = title;
    return this;
  }

  public UpdateAppUtils updateContent(CharSequence content) {
    mContent = content;
    return this;
  }

  public UpdateAppUtils uiConfig(UiConfig config) {
    mUiConfig = config;
    return this;
  }

  public UpdateAppUtils updateConfig(UpdateConfig config) {
    mUpdateConfig = config;
    return this;
  }

  /** Shows the prompt on the resumed activity; nothing when none is resumed. */
  public void update() {
    final Activity activity = sResumedActivity;
    if (activity != null) {
      activity.runOnUiThread(() -> show(activity));
    }
  }

  private void show(Activity activity) {
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    if (mUiConfig.updateLogoImgRes != null) {
      ImageView logo = new ImageView(activity);
      logo.setImageResource(mUiConfig.updateLogoImgRes);
      layout.addView(logo);
    }
    TextView title = new TextView(activity);
    title.setText(mTitle);
    if (mUiConfig.titleTextColor != null) {
      title.setTextColor(mUiConfig.titleTextColor);
    }
    if (mUiConfig.titleTextSize != null) {
      title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mUiConfig.titleTextSize);
    }
    layout.addView(title);
    TextView content = new TextView(activity);
    content.setText(mContent);
    if (mUiConfig.contentTextColor != null) {
      content.setTextColor(mUiConfig.contentTextColor);
    }
    layout.addView(content);
    Button button = new Button(activity);
    button.setText("Update");
    if (mUiConfig.updateBtnBgRes != null) {
      button.setBackgroundResource(mUiConfig.updateBtnBgRes);
    }
    layout.addView(button);
    final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(!mUpdateConfig.force).create();
    button.setOnClickListener(view -> {
      download(activity);
      if (!mUpdateConfig.force) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  private void download(Context context) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mApkUrl));
    request.setTitle(mTitle);
    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, mUpdateConfig.apkSaveName + ".apk");
    request.setNotificationVisibility(mUpdateConfig.showNotification
        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
    ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
  }
}
