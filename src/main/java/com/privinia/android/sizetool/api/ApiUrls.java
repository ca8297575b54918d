/*
 * Holds the endpoint addresses of the size-tool service as constants. The getters fill the
 * positional %n$s slots of the size templates through String.format, while the feedback, update
 * and share addresses are used as they stand.
 */
package com.privinia.android.sizetool.api;

/**
 * 接口地址汇总
 *
 */
public class ApiUrls {

	/**
	 * 品牌列表接口
	 * get
	 */
	public static final String BRAND_LIST_URL = "http://api.sizeguide.example/v1/size_tools/brand";

	public static String getBrandUrl(){
		return BRAND_LIST_URL;
	}
	/**
	 * 品牌尺码接口
	 * get 1:brand ,2:group
	 */
	public static final String SIZE_URL = "http://api.sizeguide.example/v1/size_tools/size?brand=%1$s&group=%2$s&data_type=1";
	/**
	 * Arguments are inserted as given, with no URL encoding. For example, brand "A" and group "2"
	 * become the query values brand=A and group=2, and data_type stays fixed at 1.
	 */
	public static String getSizeUrl(String brand,String group){
		return String.format(SIZE_URL, brand,group);
	}
	/**
	 * 适合尺码接口
	 * get 1:brand ,2:group,3:length,4:width,5:girth,6:simple_measurement_data,7:data_type
	 */
	public static final String SIZE_DETAIL_URL = "http://api.sizeguide.example/v1/size_tools/size?brand=%1$s&group=%2$s&length=%3$s&width=%4$s&girth=%5$s&simple_measurement_data=%6$s&data_type=%7$s";
	public static String getSizeDetailUrl(String brand,String group,String length,String width,String girth,String simple_measurement_data,String data_type){
		return String.format(SIZE_DETAIL_URL, brand,group,length,width,girth,simple_measurement_data,data_type);
	}
	/**
	 * 反馈接口
	 */
	public final static String FEEDBACK_URL = "http://api.sizeguide.example/v1/size_tools/feedback";
	/**
	 * 升级接口
	 */
	public final static String UPDATE_URL = "http://api.sizeguide.example/v1/size_tools/update";
	/**
	 * 分享接口
	 */
	public final static String SHARE_URL = "http://api.sizeguide.example/v1/size_tools/share";
}
