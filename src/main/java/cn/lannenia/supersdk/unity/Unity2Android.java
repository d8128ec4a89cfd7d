/*
 * Static bridge methods that forward plain arguments to UMengTool and WeliTool for profile
 * sign-in, page and event tracking, sharing, timers and flushing. The class also holds a toast
 * helper and two device-identifier getters. It keeps no state of its own, and each method is a
 * single delegating call or lookup.
 */
package cn.lannenia.supersdk.unity;

import android.provider.Settings;
import android.widget.Toast;

import cn.lannenia.analytics.exceptions.InvalidDataException;
import cn.lannenia.supersdk.CustomApplication;
import cn.lannenia.supersdk.UMengTool;
import cn.lannenia.supersdk.WeliTool;
import cn.lannenia.supersdk.share.IUmShareAuthCallback;

import java.util.Map;

import org.json.JSONObject;

public class Unity2Android {

    public static void ToastMessage(String message) {
        // Uses the application instance as context, so no live activity is needed.
        Toast.makeText(CustomApplication.sharedInstance, message, Toast.LENGTH_LONG).show();
    }

    public static void UMeng_OnProfileSignIn(String uid) {
        UMengTool.UmengOnProfileSignIn(uid);
    }

    public static void UMeng_OnProfileSignIn(String provider, String uid) {
        UMengTool.UmengOnProfileSignIn(provider, uid);
    }

    public static void UMeng_OnProfileSignOff() {
        UMengTool.UmengOnProfileSignOff();
    }

    public static void UMeng_OnPageStart(String name) {
        UMengTool.UmengOnPageStart(name);
    }

    public static void UMeng_OnPageEnd(String name) {
        UMengTool.UmengOnPageEnd(name);
    }

    public static void UMeng_OnEvent(String event) {
        UMengTool.UmengOnEvent(event);
    }

    public static void UMeng_OnEvent(String event, String label) {
        UMengTool.UmengOnEvent(event, label);
    }

    /**
     * Overloads pick the tracking variant by argument: event name only, name with a label, or name
     * with a string map; a map with Object values goes through the separately named method below.
     */
    public static void UMeng_OnEvent(String event, Map<String, String> map) {
        UMengTool.UmengOnEvent(event, map);
    }

    public static void UMeng_OnEventObject(String event, Map<String, Object> map) {
        UMengTool.UmengOnEventObject(event, map);
    }

    /**
     * Returns an int rather than a boolean, passed through from UMengTool.
     */
    public static int UMeng_ShareIsWechatInstall() {
        return UMengTool.UmengShareWechatIsInstall();
    }

    public static void UMeng_ShareAuthWechat(IUmShareAuthCallback callback) {
        UMengTool.UmengShareWechatAuth(callback);
    }

    public static void UMeng_ShareImageWechat(String path) {
        UMengTool.UmengShareWechatImage(path);
    }

    public static void UMeng_ShareUrlWechat(String shareUrl, String title, String description) {
        // Arguments are reordered: the URL comes first here but last in UMengTool's method.
        UMengTool.UmengShareWechatUrl(title, description, shareUrl);
    }

    public static void Weli_login(String id) {
        WeliTool.login(id);
    }

    public static void Weli_logout() {
        WeliTool.logout();
    }

    public static void Weli_track(String event) {
        WeliTool.track(event);
    }

    public static void Weli_track(String event, JSONObject properties) {
        WeliTool.track(event, properties);
    }

    public static void Weli_trackTimerBegin(String event) {
        WeliTool.trackTimerBegin(event);
    }

    public static void Weli_trackTimerEnd(String event) {
        WeliTool.trackTimerEnd(event);
    }

    public static void Weli_trackTimerEnd(String event, JSONObject properties) {
        WeliTool.trackTimerEnd(event, properties);
    }

    /**
     * InvalidDataException from WeliTool reaches the caller rather than being caught here.
     */
    public static void Weli_trackEvent(String event, String eventLabel, JSONObject properties) throws InvalidDataException {
        WeliTool.trackEvent(event, eventLabel, properties);
    }

    public static void Weli_trackLog(String msg, String data, String time, String extra) {
        WeliTool.trackLog(msg, data, time, extra);
    }

    public static void Weli_flush() {
        WeliTool.flush();
    }

    public static String Test_getOAID() {
        // Returns the OAID already stored on CustomApplication rather than querying again.
        return CustomApplication.Device_OAID;
    }

    public static String Test_getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID through the application context's content resolver.
        return Settings.Secure.getString(CustomApplication.sharedInstanceContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
