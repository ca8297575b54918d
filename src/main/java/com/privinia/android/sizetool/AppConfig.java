package com.privinia.android.sizetool;

/**
 * 应用配置
 */
public class AppConfig {

	/**
	 * 外部存储上的应用目录（相对外部存储根目录，与 FileUtils 的 SizeTool 目录相同）
	 */
	public static final String EXTERNAL_DIR = "SizeTool";

	/**
	 * 分享平台的应用 id 与密钥（占位值，分享 SDK 在此为替身）
	 */
	public static final String WX_APP_ID = "wx_app_id";
	public static final String WX_APP_SECRET = "wx_app_secret";
	public static final String QQ_APP_ID = "qq_app_id";
	public static final String QQ_APP_KEY = "qq_app_key";
}
