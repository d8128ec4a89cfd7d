package cn.lannenia.supersdk;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "cn.lannenia.supersdk";
  public static final String BUILD_TYPE = "debug";
  public static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
  public static final String UM_WX_ID = "YOUR_WECHAT_APP_ID";
  public static final String UM_WX_SEC = "YOUR_WECHAT_APP_SECRET";
  public static final String UM_WX_FILE = "cn.weligames.happyfarmnjl.fileprovider";
  public static final String UM_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
  public static final String Gromore_APP_ID = "YOUR_GROMORE_APP_ID";
  public static final String Gromore_APP_NAME = "happyfarmnjl";
  public static final String Gromore_SPLASH_CODE_ID = "YOUR_GROMORE_SPLASH_CODE_ID";
  public static final String Gromore_SPLASH_UNIT_ID = "YOUR_GROMORE_SPLASH_UNIT_ID";
  public static final String Splash_String_Color = "#000000";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
