/*
 * Listener for a WeChat sign-in attempt: onStart comes first, followed by complete, error or
 * cancel.
 */
package cn.lannenia.supersdk.share;

/**
 * Implemented by the game: receives the WeChat sign-in events, platform given as its name.
 */
public interface IUmShareAuthCallback {
  public void onStart(String platform);
  /**
   * Fields missing from the platform's user info can arrive as null; UmengShareTest gets a null
   * iconurl.
   */
  public void onComplete(String platform, int action, String accessToken, String openid, String name, String iconurl);
  public void onError(String platform, int action);
  public void onCancel(String platform, int action);
}
