/*
 * Adapter between the ad mediation SDK's splash listener and the game's
 * ISplashAdInteractionCallback. Show and click events are passed on with the ad network name, ad
 * unit id and eCPM read from the splash ad at that moment, a failed show becomes a code and
 * message, and skip or dismiss end the splash. Ending it empties and detaches the container, then
 * runs the reload action; AdTest shows this yields a second load.
 */
package cn.lannenia.supersdk.ad.callback;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

/**
 * Forwards GMSplashAdListener events to an ISplashAdInteractionCallback the way
 * GMRewardedAdInteractionCallback does. When the splash ends (skip or dismiss) the container is
 * cleared and taken off the screen, and the reload action runs.
 */
public class GMSplashAdInteractionCallback implements GMSplashAdListener {

    private GMSplashAd _splashAd;
    private FrameLayout _container;
    private ISplashAdInteractionCallback _splashAdListener;
    /**
     * Runs after every skip or dismiss; it may be null, in which case nothing is reloaded.
     */
    private Runnable _reload;

    public GMSplashAdInteractionCallback(GMSplashAd splashAd, FrameLayout container, ISplashAdInteractionCallback splashAdListener, Runnable reload) {
        _splashAd = splashAd;
        _container = container;
        _splashAdListener = splashAdListener;
        _reload = reload;
    }

    /**
     * Lets one listener serve a newly loaded ad and its container, while the game callback and the
     * reload action stay as they were.
     */
    public void SetSplashAdAndContainer(GMSplashAd splashAd, FrameLayout container) {
        _splashAd = splashAd;
        _container = container;
    }

    @Override
    public void onAdClicked() {
        GMAdEcpmInfo info = _splashAd.getShowEcpm();
        if (_splashAdListener != null) {
            // The values are read from the ad when the event fires, not cached from an earlier
            // event.
            _splashAdListener.onSplashAdClicked(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), info.getPreEcpm(), -1, requestIdOf(info));
        }
    }

    @Override
    public void onAdShow() {
        GMAdEcpmInfo info = _splashAd.getShowEcpm();
        if (_splashAdListener != null) {
            _splashAdListener.onSplashAdShow(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), info.getPreEcpm(), -1, requestIdOf(info));
        }
    }

    @Override
    public void onAdShowFail(AdError error) {
        // A null error is still reported, as code 0 with an empty message; only the third-party
        // SDK's code and message are forwarded.
        int code = 0;
        String message = "";
        if (error != null) {
            code = error.thirdSdkErrorCode;
            message = error.thirdSdkErrorMessage;
        }
        if (_splashAdListener != null) {
            _splashAdListener.onSplashAdShowFail(code, message);
        }
    }

    @Override
    public void onAdSkip() {
        if (_splashAdListener != null) {
            _splashAdListener.onSplashAdSkip();
        }
        // The game hears about the skip before the container is torn down and the reload starts.
        finishSplash();
    }

    @Override
    public void onAdDismiss() {
        if (_splashAdListener != null) {
            _splashAdListener.onSplashAdDismiss();
        }
        finishSplash();
    }

    private static String requestIdOf(GMAdEcpmInfo info) {
        return info.getRequestId() == null ? "" : info.getRequestId();
    }

    /**
     * removeAllViews drops the ad view first, then the container itself leaves its parent; the
     * reload runs even when there was no container.
     */
    private void finishSplash() {
        if (_container != null) {
            _container.removeAllViews();
            if (_container.getParent() != null) {
                ((ViewGroup) _container.getParent()).removeView(_container);
            }
        }
        if (_reload != null) {
            _reload.run();
        }
    }
}
