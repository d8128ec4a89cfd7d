// Stand-in for GroMore's splash ad (the ad service is not to be had here): loadAd answers later on
// the main thread, a success when the device has a network and a failure when it has none; showAd
// puts a plain placeholder ad into the container, and tapping it is a click that ends the splash.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
  public static final int ERROR_CODE_NO_NETWORK = 40001;

  private final Activity mActivity;
  private final String mAdUnitId;
  private final List<String> mAdLoadInfoList = new ArrayList<>();
  private GMSplashAdListener mListener;

  public GMSplashAd(Activity activity, String adUnitId) {
    mActivity = activity;
    mAdUnitId = adUnitId;
  }

  /**
   * Here the slot, with its timeOut, is never read and onAdLoadTimeout is never called, unlike
   * GroMore, which calls onAdLoadTimeout when a load runs past the slot's timeout.
   */
  public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
    ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    boolean online = network != null && network.isConnected();
    mAdLoadInfoList.add("pangle " + requestInfo.codeId + (online ? " loaded" : " no network"));
    new Handler(Looper.getMainLooper()).post(() -> {
      if (online) {
        callback.onSplashAdLoadSuccess();
      } else {
        callback.onSplashAdLoadFail(new AdError(ERROR_CODE_NO_NETWORK, "no network"));
      }
    });
  }

  public List<String> getAdLoadInfoList() {
    return mAdLoadInfoList;
  }

  public void setAdSplashListener(GMSplashAdListener listener) {
    mListener = listener;
  }

  public GMAdEcpmInfo getShowEcpm() {
    return new GMAdEcpmInfo("pangle", mAdUnitId, "0", null);
  }

  public void showAd(ViewGroup container) {
    TextView ad = new TextView(container.getContext());
    ad.setText("AD");
    ad.setTextColor(Color.WHITE);
    ad.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
    ad.setGravity(Gravity.CENTER);
    ad.setOnClickListener(view -> {
      mListener.onAdClicked();
      mListener.onAdDismiss();
    });
    container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    mListener.onAdShow();
  }
}
