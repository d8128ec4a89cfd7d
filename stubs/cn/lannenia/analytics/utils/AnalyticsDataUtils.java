// Part of the small working replacement for the analytics library cn.lannenia.analytics (not
// served): device helpers.
package cn.lannenia.analytics.utils;

import java.io.File;

public class AnalyticsDataUtils {
  private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
      "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

  /** True when an su binary stands in one of the usual places. */
  public static boolean isDeviceRooted() {
    for (String path : SU_PATHS) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  /** A system property, or defaultValue when it is unset or can't be read. */
  public static String getProperty(String key, String defaultValue) {
    try {
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      String value = (String) systemProperties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
      return value == null || value.isEmpty() ? defaultValue : value;
    } catch (Exception e) {
      return defaultValue;
    }
  }
}
