/*
 * Passes the SDK's rewarded-ad events for one GMRewardAd on to the app's
 * IRewardedAdInteractionCallback, forwarding each event only when that callback is non-null. The
 * show, click and reward-verify events also read the ad's current display eCPM record and pass on
 * its network platform name, rit id and pre-eCPM. In those events a null request id is replaced by
 * an empty string, and -1 fills the index slot. The ad and the receiving callback are fixed at
 * construction.
 */
package cn.lannenia.supersdk.ad.callback;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

public class GMRewardedAdInteractionCallback implements GMRewardedAdListener {

    private String TAG ="unity_with_android";
    private GMRewardAd _rewardAd;
    private IRewardedAdInteractionCallback _rewardedAdListener;

    public GMRewardedAdInteractionCallback(GMRewardAd rewardAd, IRewardedAdInteractionCallback rewardedAdListener) {
        _rewardAd = rewardAd;
        _rewardedAdListener = rewardedAdListener;
    }

    @Override
    public void onRewardedAdShow() {
        Log.e(TAG, _rewardAd.getShowEcpm().getAdNetworkPlatformName() + "   "
                + _rewardAd.getShowEcpm().getAdNetworkRitId() + "   "
                + "pre: " + _rewardAd.getShowEcpm().getPreEcpm());
        // The request id is normalised so the receiver never gets null.
        String requestId = _rewardAd.getShowEcpm().getRequestId();
        if (requestId == null) {requestId = "";}
        if (_rewardedAdListener != null)
        {
            // The fourth argument is always -1; nothing here computes an index.
            _rewardedAdListener.onRewardedAdShow(_rewardAd.getShowEcpm().getAdNetworkPlatformName(), _rewardAd.getShowEcpm().getAdNetworkRitId(), _rewardAd.getShowEcpm().getPreEcpm(), -1, requestId);
        }
    }

    @Override
    public void onRewardedAdShowFail(AdError error) {
        // Defaults used when the SDK passes no error: code 0 and an empty message.
        int code = 0;
        String message = "";
        if (error != null)
        {
            // Passes on the third-party network's own code and message, not the aggregator's
            // AdError code.
            code = error.thirdSdkErrorCode;
            message = error.thirdSdkErrorMessage;
        }
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onRewardedAdShowFail(code, message);
        }
    }

    @Override
    public void onRewardClick() {
        String requestId = _rewardAd.getShowEcpm().getRequestId();
        if (requestId == null) {requestId = "";}
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onRewardClick(_rewardAd.getShowEcpm().getAdNetworkPlatformName(), _rewardAd.getShowEcpm().getAdNetworkRitId(), _rewardAd.getShowEcpm().getPreEcpm(), -1, requestId);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onVideoComplete() {
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onVideoError();
        }
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        // The boolean is flattened to 1 when the reward is verified and 0 otherwise, as the
        // receiving interface expects.
        int isRewardVerify = rewardItem.rewardVerify()?1:0;
        String requestId = _rewardAd.getShowEcpm().getRequestId();
        if (requestId == null) {requestId = "";}
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onRewardVerify(isRewardVerify, _rewardAd.getShowEcpm().getAdNetworkPlatformName(), _rewardAd.getShowEcpm().getAdNetworkRitId(), _rewardAd.getShowEcpm().getPreEcpm(), -1, requestId);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (_rewardedAdListener != null)
        {
            _rewardedAdListener.onSkippedVideo();
        }
    }

}
