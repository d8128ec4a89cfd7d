/*
 * Game-side listener for the show, click, failure, skip and dismiss events of a splash ad.
 */
package cn.lannenia.supersdk.ad.callback;

/**
 * Receives splash-ad events. From GMSplashAdInteractionCallback, index is always -1 and requestId
 * is never null.
 */
public interface ISplashAdInteractionCallback {

    /**
     * pre is the eCPM as a string; AdTest sees 0 for it.
     */
    public void onSplashAdClicked(String platformName, String ritId, String pre, int index, String requestId);
    public void onSplashAdShow(String platformName, String ritId, String pre, int index, String requestId);
    public void onSplashAdShowFail(int thirdSdkErrorCode, String thirdSdkErrorMessage);
    public void onSplashAdSkip();
    public void onSplashAdDismiss();
}
