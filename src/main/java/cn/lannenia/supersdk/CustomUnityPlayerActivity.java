/*
 * Adds a full-screen splash over the Unity player as soon as the player activity is created, and
 * removes it on request; the static Instance lets bridge code reach the current activity. After
 * onCreate the content view holds two children, the player view and the splash.
 */
package cn.lannenia.supersdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: the Unity player with an opening splash over it until the game calls
 * ToolsForUnity.RemoveOpeningLogo.
 */
public class CustomUnityPlayerActivity extends UnityPlayerActivity {
  /**
   * Set on every onCreate, so it points at the latest activity; it is null before the first one.
   */
  public static CustomUnityPlayerActivity Instance;

  private TextView mOpeningSplash;

  public static Activity GetActivity() {
    return Instance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Instance = this;
    mOpeningSplash = new TextView(this);
    mOpeningSplash.setText(getApplicationInfo().loadLabel(getPackageManager()));
    // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
    // color.
    mOpeningSplash.setTextColor(Color.parseColor(BuildConfig.Splash_String_Color));
    mOpeningSplash.setBackgroundColor(Color.WHITE);
    mOpeningSplash.setGravity(Gravity.CENTER);
    // addContentView stacks the splash after the player view, so it draws on top and covers it
    // completely.
    addContentView(mOpeningSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Touches the view tree, so it must run on the main thread; the parent check and the null
   * assignment make repeated calls do nothing.
   */
  public void RemoveOpeningSplash() {
    if (mOpeningSplash != null && mOpeningSplash.getParent() != null) {
      ((ViewGroup) mOpeningSplash.getParent()).removeView(mOpeningSplash);
    }
    mOpeningSplash = null;
  }
}
