/*
 * Contract the rewarded-ad listener reports into; the show, click and verify events carry the
 * network platform name, rit id, pre-eCPM string, an index and a request id.
 */
package cn.lannenia.supersdk.ad.callback;

public interface IRewardedAdInteractionCallback {

    public void onRewardedAdShow(String platformName, String ritId, String pre, int index, String requestId);
    public void onRewardedAdShowFail(int thirdSdkErrorCode, String thirdSdkErrorMessage);
    public void onRewardClick(String platformName, String ritId, String pre, int index, String requestId);
    public void onRewardedAdClosed();
    public void onVideoComplete();
    public void onVideoError();
    /**
     * rewarded is 1 when the SDK verified the reward, otherwise 0.
     */
    public void onRewardVerify(int rewarded, String platformName, String ritId, String pre, int index, String requestId);
    public void onSkippedVideo();
}
