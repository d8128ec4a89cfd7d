/*
 * Loads one full-screen splash ad through the GMSplashAd SDK and shows it inside a FrameLayout
 * laid over the activity's content view. Loading and showing are separate requests that meet in
 * the middle: LoadSplash starts a load, ShowSplash marks that the ad should appear, and whichever
 * of the two finishes second calls showSplashAd. Three boolean flags and the reload counter are
 * shared by the caller's thread, the SDK load callbacks and UI-thread runnables. The public entry
 * points and TryShowSplashAfterLoad are synchronized on the instance so their flag updates do not
 * interleave. A failed or timed-out load tears the overlay down and starts a new cycle, for up to
 * three attempts in a row.
 */
package cn.lannenia.supersdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lannenia.supersdk.CustomUnityPlayerActivity;
import cn.lannenia.supersdk.ad.callback.GMSplashAdInteractionCallback;
import cn.lannenia.supersdk.ad.callback.ISplashAdInteractionCallback;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class SplashAdMgr {

    private static final String TAG = "unity_with_android";

    /**
     * Overlay the ad is drawn into; it is created asynchronously on the UI thread by LoadSplash
     * and removed again by goToMainActivity.
     */
    private FrameLayout mSplashContainer;

    private GMSplashAd mTTSplashAd;
    /**
     * Load timeout handed to the ad slot; when it runs out the SDK reports onAdLoadTimeout, which
     * leads to cleanup and a retry.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Interaction listener built by ShowSplash; it is attached to the ad only when a show actually
     * happens.
     */
    private GMSplashAdInteractionCallback mSplashAdListener;

    private String mAdUnitId = null;

    // false表示当前没有广告
    private boolean _isLoad = false;

    // true表示点了开始，立即展示广告
    private boolean _isShow = false;

    // 开屏广告show后，就true；直到展示完成，结束的时候false
    private boolean _isShowingSplash = false;

    /**
     * Attempts since the last successful load: loadSplashAd increments it, success resets it to 0,
     * and goToMainActivity retries only while it is below 3. Example: a first load makes it 1, a
     * failure retries at 2, another retries at 3, and a third failure stops because 3 < 3 is
     * false.
     */
    private int _splashReloadTimes = 0;

    /**
     * Resets every flag so a new cycle starts with nothing loaded or requested; this also drops
     * any pending ShowSplash request, so ShowSplash must be called again for the new ad.
     */
    public synchronized void LoadSplash() {
        _isLoad = false;
        _isShow = false;
        _isShowingSplash = false;
        CustomUnityPlayerActivity.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashContainer = getFrameLayout();
            }
        });
        mAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
        loadSplashAd();
    }

    public synchronized void ShowSplash(ISplashAdInteractionCallback splashCallback) {
        _isShow = true;
        // Gives the interaction callback a way to start a new load cycle.
        Runnable repeatLoadSplashCallback = () -> {
            LoadSplash();
        };
        // The listener is built with whatever ad and container exist now; if the load finishes
        // later, TryShowSplashAfterLoad swaps in the loaded ad and container before showing.
        SetSplashAdInteractionListener(new GMSplashAdInteractionCallback(mTTSplashAd, mSplashContainer, splashCallback, repeatLoadSplashCallback));
        // If the ad has already loaded it is shown at once; otherwise display waits for
        // onSplashAdLoadSuccess.
        if (_isLoad) {
            mTTSplashAd.setAdSplashListener(mSplashAdListener);
            showSplashAd();
        }
    }

    private void loadSplashAd() {
        if (mAdUnitId == null) {return;}
        // Counted before the request, so every attempt, including failed ones, moves toward the
        // retry limit.
        _splashReloadTimes++;

        // Each attempt creates a fresh GMSplashAd that replaces the previous one; the load
        // callbacks and the show path read this field.
        mTTSplashAd = new GMSplashAd(CustomUnityPlayerActivity.GetActivity(), mAdUnitId);
        //设置广告尺寸和SDK的超时时间
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(CustomUnityPlayerActivity.GetActivity()), UIUtils.getRealHeight(CustomUnityPlayerActivity.GetActivity()))
                .setTimeOut(AD_TIME_OUT)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        String pangleAppId = "YOUR_PANGLE_APP_ID";
        String pangleSplashCodeId = "YOUR_PANGLE_SPLASH_CODE_ID";
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(pangleAppId, pangleSplashCodeId);
        //发起广告请求，加载广告结果会回调到GMSplashAdLoadCallback
        GMSplashAdLoadCallback adLoadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                Log.e(TAG, "load splash ad error : "+adError.code+ ", " + adError.message);
                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
                // Failure path: removes the overlay and may start another attempt.
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // A success ends the failure streak, so later failures get three fresh attempts.
                _splashReloadTimes = 0;
                if (mTTSplashAd != null) {
                    TryShowSplashAfterLoad();
                }
                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "开屏广告加载超时.......");
                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
                goToMainActivity();
            }

        };
        mTTSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, adLoadCallback);
    }

    private synchronized void TryShowSplashAfterLoad() {
        _isLoad = true;
        if (_isShow) {
            mSplashAdListener.SetSplashAdAndContainer(mTTSplashAd, mSplashContainer);
            mTTSplashAd.setAdSplashListener(mSplashAdListener);
            showSplashAd();
        }
    }

    private void showSplashAd() {
        // Both ShowSplash and TryShowSplashAfterLoad can reach this point, so the flag allows only
        // one show per cycle; LoadSplash clears it.
        if (_isShowingSplash)
        {return;}
        _isShowingSplash = true;
        // showAd works on views, so it is posted to the UI thread.
        CustomUnityPlayerActivity.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTSplashAd != null)
                {
                    //展示广告，并传入广告展示的容器
                    mTTSplashAd.showAd(mSplashContainer);
                }
            }
        });
    }

    /**
     * 设置广告交互回调
     *
     * @param splashAdListener
     */
    private void SetSplashAdInteractionListener(GMSplashAdInteractionCallback splashAdListener) {
        mSplashAdListener = splashAdListener;
    }

    /**
     * Runs on the UI thread because it removes views; after detaching the overlay it starts a new
     * cycle through LoadSplash while fewer than three attempts have been counted.
     */
    private void goToMainActivity() {
        CustomUnityPlayerActivity.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                    removeViewFromRootView(mSplashContainer);
                }
                if (_splashReloadTimes < 3) {
                    LoadSplash();
                }
            }
        });
    }

    private ViewGroup getRootLayout() {
        Activity activity = CustomUnityPlayerActivity.GetActivity();
        if (activity == null) {return null;}
        return activity.findViewById(android.R.id.content);
    }

    private void removeViewFromRootView(final View element) {
        final ViewGroup rootLayout = getRootLayout();
        if (rootLayout != null && element != null) {
            rootLayout.removeView(element);
        }
    }

    /**
     * Builds a MATCH_PARENT, centered FrameLayout and attaches it to the activity's content view;
     * returns null when no activity is available.
     */
    private FrameLayout getFrameLayout() {
        Activity activity = CustomUnityPlayerActivity.GetActivity();
        if (activity == null) {return null;}
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        ViewGroup root = getRootLayout();
        root.addView(container);
        return container;
    }
}
