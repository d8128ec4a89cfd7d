/*
 * Wraps the UMeng SDK in two start-up stages and the calls made after them. The first stage, a
 * pre-init, passes only the app key and channel. The second, a full init run once the player
 * accepts the privacy terms, also configures WeChat and the analytics modes. Statistics calls go
 * to MobclickAgent with the application as context. The WeChat install check, login authorisation
 * and sharing go through UMShareAPI and ShareAction, hosted by CustomUnityPlayerActivity.Instance,
 * which must exist at call time.
 */
package cn.lannenia.supersdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.lannenia.supersdk.share.IUmShareAuthCallback;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class UMengTool {
  /**
   * 预初始化
   */
  public static void UMengPreInit() {
    Log.i("unity_with_android", "UMengPreInit");
    UMConfigure.setLogEnabled(false);

    // preInit only registers the key and channel; full collection starts with UMConfigure.init in
    // InitUmeng.
    UMConfigure.preInit(CustomApplication.sharedInstanceContext, BuildConfig.UM_APP_KEY, CustomApplication.App_CHANNEL);
  }

  /**
   * 手动初始化
   */
  public static void UMengManualInit() {

    Log.i("unity_with_android", "UMengManualInit");
    InitUmeng();
  }

  private static void InitUmeng() {
    // DEVICE_TYPE_PHONE sets the device type, and the empty last argument passes no push secret.
    UMConfigure.init(CustomApplication.sharedInstanceContext, BuildConfig.UM_APP_KEY, CustomApplication.App_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");

    //统计与分享的微信appid配置
    PlatformConfig.setWeixin(BuildConfig.UM_WX_ID, BuildConfig.UM_WX_SEC);
    //provider中的authorities属性需要使用用户自己的包名
    //即 XXX.fileprovider, XXX是用户自己的包名
    PlatformConfig.setWXFileProvider(BuildConfig.UM_WX_FILE);


    // With crash capture off, uncaught exceptions are not reported to UMeng. Manual page mode
    // means pages are counted only from onPageStart/onPageEnd pairs.
    MobclickAgent.setCatchUncaughtExceptions(false);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    UMConfigure.setProcessEvent(true);  //支持多进程打点
  }

  public static void UmengOnProfileSignIn(String puid) {
    MobclickAgent.onProfileSignIn(puid);
  }

  public static void UmengOnProfileSignIn(String provider, String puid) {
    MobclickAgent.onProfileSignIn(provider, puid);
  }

  public static void UmengOnProfileSignOff() {
    MobclickAgent.onProfileSignOff();
  }

  public static void UmengOnPageStart(String viewName) {
    MobclickAgent.onPageStart(viewName);
  }

  public static void UmengOnPageEnd(String viewName) {
    MobclickAgent.onPageEnd(viewName);
  }

  public static void UmengOnEvent(String eventId) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventId);
  }

  public static void UmengOnEvent(String eventId, String label) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventId, label);
  }

  public static void UmengOnEvent(String eventId, Map<String, String> map) {
    MobclickAgent.onEvent(CustomApplication.sharedInstance, eventId, map);
  }

  public static void UmengOnEventObject(String id, Map<String, Object> map) {
    MobclickAgent.onEventObject(CustomApplication.sharedInstance, id, map);
  }

  /**
   * Maps the install check to 1 when WeChat is installed and 0 otherwise.
   */
  public static int UmengShareWechatIsInstall() {
    boolean isInstall = UMShareAPI.get(CustomApplication.sharedInstance).isInstall(CustomUnityPlayerActivity.Instance, SHARE_MEDIA.WEIXIN);
    if (isInstall)
      return 1;
    return 0;
  }

  public static void UmengShareWechatAuth(final IUmShareAuthCallback shareCallback) {
    UMShareAPI.get(CustomApplication.sharedInstance).getPlatformInfo(CustomUnityPlayerActivity.Instance, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

      @Override
      public void onStart(SHARE_MEDIA platform) {
        shareCallback.onStart(platform.toString());
      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Picks four entries from the returned user data; any key the platform omits arrives as
        // null.
        shareCallback.onComplete(platform.toString(), action, data.get("accessToken"), data.get("openid"), data.get("name"), data.get("iconurl"));
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The Throwable is dropped, so the callback receives only the platform name and action.
        shareCallback.onError(platform.toString(), action);
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {
        shareCallback.onCancel(platform.toString(), action);
      }
    });
  }

  public static void UmengShareWechatUrl(final String title, final String content, final String url) {
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    web.setDescription(content);
    new ShareAction(CustomUnityPlayerActivity.Instance)
        .withMedia(web)
        .setPlatform(SHARE_MEDIA.WEIXIN)
        .share();
  }

  public static void UmengShareWechatImage(String imagePath) {
    Bitmap b = openImage(imagePath);
    UMImage image = new UMImage(CustomApplication.sharedInstanceContext, b);//bitmap文件

    // SCALE compression shrinks the image by size before it is shared.
    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
    new ShareAction(CustomUnityPlayerActivity.Instance).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share();
  }

  /**
   * Decodes the file into a Bitmap. It returns null when the file is missing, reading fails, or
   * BitmapFactory cannot decode the data.
   */
  private static Bitmap openImage(String path) {
    Bitmap bitmap = null;
    try {
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
      bitmap = BitmapFactory.decodeStream(in); // 将流转为bitmap图片
      in.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

}
