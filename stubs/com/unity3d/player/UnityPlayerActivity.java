// Stand-in for Unity's player activity (the Unity engine is not to be had here): a plain
// activity whose content is an empty view where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
  /**
   * A plain empty FrameLayout here, unlike Unity's activity, where this field is the UnityPlayer
   * that runs the game.
   */
  protected FrameLayout mUnityPlayer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mUnityPlayer = new FrameLayout(this);
    setContentView(mUnityPlayer);
  }
}
