/*
 * Shows a centered popup for sharing one link with an image to WeChat chat, WeChat Moments, QQ,
 * QZone and Sina Weibo through the Umeng social SDK, and also offers copying the link or using the
 * system share chooser. createContentView inflates the layout, wires the buttons and the SDK
 * handlers, and obtains the Umeng service, which the setters then fill with text and image. A
 * click builds platform-specific content from the current targetUrl, shareContent and imageUrl and
 * posts it through shareTo. onComplete reports the result, broadcasting on success, and dismisses
 * the popup.
 */
package com.privinia.android.sizetool.plugins.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privinia.android.sizetool.AppConfig;
import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.base.BasePopupWindow;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.util.UmengStats;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener, SocializeListeners.SnsPostListener{

	private UMSocialService shareService;
	private IWXAPI wxApi;
	private Activity activity;
	private String shareContent = "";
	private String imageUrl = "";
	/**
	 * Link that shares point to. The second constructor replaces an empty value with a default
	 * page, and initShareHandlers passes the value to the SSO handlers when it builds them.
	 */
	private String targetUrl = "";
	private Context appContext;

	View contentView;
	private TextView titleView;

	/**
	 * Subtitle from the last showWithTitle call. Only whether it is null matters: it picks the
	 * layout and decides in onComplete whether a success is broadcast.
	 */
	private String extraText;
	/**
	 * Leaves targetUrl and imageUrl as empty strings. Unlike the other constructor, it applies no
	 * defaults and sets no image on the service.
	 */
	public SharePopupWindow(Activity activity) {
		super(activity);
		appContext = activity.getApplicationContext();
	}

	public SharePopupWindow(Activity activity, String targetUrl, String imageUrl) {
		super(activity);
		appContext = activity.getApplicationContext();
		// An empty targetUrl or imageUrl falls back to a fixed default page or icon address.
		if(AppUtil.isEmpty(targetUrl))
		{
			this.targetUrl = "http://app.example/tool/chima/xie.html";
		}else
		{
			this.targetUrl = targetUrl;
		}
		if(AppUtil.isEmpty(imageUrl))
		{
			this.imageUrl = "http://res.example//phone/images/size/ic_512.png";
		}else
		{
			this.imageUrl = imageUrl;
		}
		// Registers the chosen image as the service's share media, so shareService must already be
		// assigned by this point.
		setImageUrl(this.imageUrl);
	}
	public String getShareContent() {
		return shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	
	/**
	 * Also pushes the text to the service. onClick overwrites this value with a default message on
	 * every click, so text set here beforehand does not reach the platforms.
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
		shareService.setShareContent(shareContent);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		UMImage image = new UMImage(MainApplication.getAppContext(), imageUrl);
		shareService.setShareMedia(image);
	}

	/**
	 * Needs contentView and activity to be assigned first, as createContentView does. Each handler
	 * receives targetUrl as it is now; a later setTargetUrl changes only the per-click content,
	 * the copied link and the chooser text.
	 */
	private void initShareHandlers(Context context) {
		contentView.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
		contentView.findViewById(R.id.tv_share_friends).setOnClickListener(this);
		contentView.findViewById(R.id.tv_share_qq).setOnClickListener(this);
		contentView.findViewById(R.id.tv_share_sina).setOnClickListener(this);
		contentView.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
		contentView.findViewById(R.id.tv_share_more).setOnClickListener(this);
		contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		contentView.findViewById(R.id.tv_copy_line_tofriends).setOnClickListener(this);
		titleView = (TextView)contentView.findViewById(R.id.tv_pop_title);
		// 微信分享获单聊
       UMWXHandler wxHandler = new UMWXHandler(activity, AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
       wxHandler.setTargetUrl(targetUrl);
       wxHandler.addToSocialSDK();
       // 微信朋友圈分享
       UMWXHandler wxCircleHandler = new UMWXHandler(activity, AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
       wxCircleHandler.setTargetUrl(targetUrl);  
       wxCircleHandler.setToCircle(true);  
       wxCircleHandler.addToSocialSDK(); 
       // 添加qq 分享
       UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
       qqSsoHandler.setTargetUrl(targetUrl);
       qqSsoHandler.addToSocialSDK();
       // 添加QQ 空间分享
       QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(activity, AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
       qzoneSsoHandler.setTargetUrl(targetUrl);
       qzoneSsoHandler.addToSocialSDK();
       SinaSsoHandler sinaSsoHandler =  new SinaSsoHandler(activity);
       sinaSsoHandler.setTargetUrl(targetUrl);
       sinaSsoHandler.addToSocialSDK();  
	}

	/**
	 * A null subTitle hides the bottom row, its divider and copy-link. The subtitle line is then
	 * shown and a stats event is logged, unless the brand_isunlock preference is true. A non-null
	 * subTitle shows the bottom row and copy-link and hides the subtitle. The subtitle text itself
	 * is never set here.
	 */
	public void showWithTitle(View parent, String title, String subTitle) 
	{
		extraText = subTitle;
		if( subTitle == null)
		{
			contentView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			contentView.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
			contentView.findViewById(R.id.tv_copy_line_tofriends).setVisibility(View.GONE);
			if( PrefsHelper.getBoolean("brand_isunlock"))
			{
				contentView.findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
				
			}else
			{
				UmengStats.onEvent(UmengStats.ID_3);
				contentView.findViewById(R.id.tv_subtitle).setVisibility(View.VISIBLE);
			}
		}else
		{	
			contentView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.tv_copy_line_tofriends).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
		}			
		titleView.setText(title);

		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Every click first resets shareContent to the default message. If that fails, the error
		// is ignored and the previous text stays.
		try
		{
			setShareContent(MainApplication.getAppContext().getString(R.string.share_default_other_msg));
		}catch(Exception e)
		{
			
		}

		switch (id) {
		case R.id.tv_share_wechat: {

			// Errors while building or posting the WeChat share are swallowed, so the popup is
			// still dismissed.
			try
			{
				// 设置微信分享
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setTargetUrl(targetUrl);
				weixinContent.setShareContent(shareContent);
				weixinContent.setTitle(activity.getResources().getString(R.string.app_name));
				weixinContent.setShareImage(new UMImage(appContext, imageUrl));
				shareService.setShareMedia(weixinContent);
				shareTo(SHARE_MEDIA.WEIXIN);
			}catch(Exception e){
				
			}
			this.dismiss();
		}
			break;
		case R.id.tv_share_qq: 
		{
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setTargetUrl(targetUrl);
			qqShareContent.setShareContent(shareContent);         
			qqShareContent.setShareImage(new UMImage(appContext, imageUrl));
			shareService.setShareMedia(qqShareContent);
			shareTo(SHARE_MEDIA.QQ);
			this.dismiss();
		} break;
		case R.id.tv_share_qzone: 
		{
			QZoneShareContent qzoneContent = new QZoneShareContent();
			qzoneContent.setTargetUrl(targetUrl);
			qzoneContent.setShareContent(shareContent);
			qzoneContent.setShareImage(new UMImage(appContext, imageUrl)); 
			shareService.setShareMedia(qzoneContent);
			shareTo(SHARE_MEDIA.QZONE);
			this.dismiss();
		} break;
		case R.id.tv_share_friends:
		{
			try
			{
				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setTargetUrl(targetUrl);
				circleMedia.setShareContent(shareContent);
				// Moments also uses the share text as its title, where the WeChat chat case uses
				// the app name.
				circleMedia.setTitle(shareContent);
				circleMedia.setShareImage(new UMImage(appContext, imageUrl));
				shareService.setShareMedia(circleMedia);
				shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			}catch(Exception e)
			{
			}
			this.dismiss();
		}
		 break;
		case R.id.tv_share_sina: 
		{
			// Weibo replaces the default text with its own message, formatted with targetUrl as
			// the argument.
			setShareContent(String.format(activity.getString(R.string.share_default_weibo_msg), targetUrl));
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setTargetUrl(targetUrl);
			sinaContent.setShareContent(shareContent);
			sinaContent.setShareImage(new UMImage(appContext, imageUrl));
			shareService.setShareMedia(sinaContent);
			shareTo(SHARE_MEDIA.SINA);
			this.dismiss();
		} break;
		case R.id.tv_cancle:
			this.dismiss();
			break;
		
		// 复制链接
		case R.id.tv_copy_line_tofriends:
			AppUtil.copyToClipboard(activity,targetUrl);
			this.dismiss();
			break;
		// 分享到更多
		case R.id.tv_share_more:{

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareContent+targetUrl);
			// NEW_TASK lets the chooser start even if activity is finishing.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_title_select)));
			this.dismiss();
		}
			break;
		default:
			break;

	}
	}
	
	/**
	 * Registers this popup as the listener, turns off attaching a location, and posts the media
	 * the caller set just before. The result arrives in onComplete.
	 */
	private void shareTo(SHARE_MEDIA share_media)
	{
		shareService.registerListener(this);
		shareService.getConfig().setDefaultShareLocation(false);
		shareService.postShare(activity, share_media, this);
		
	}
	@Override
	public View createContentView(Context context) {
		// The popup's context is cast to Activity and kept for the handlers, resources and toasts.
		// initShareHandlers needs both activity and contentView assigned before it runs.
		activity = (Activity) context;
		

		contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_share, null);

		initShareHandlers(context);
		// shareService is assigned only here, after the handlers are registered. setImageUrl and
		// setShareContent both depend on it.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareService.setAppWebSite(targetUrl);
		
		return contentView;
	}

	public interface PopupListener
	{
		void onShow();
		void onDismiss();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity socializeEntity) {
		AppUtil.dismissProgress(activity);
		// Status 200 counts as success and sends the share broadcast only when no subtitle was
		// given. 40000 shows a cancelled toast, any other code shows a failure toast, and the
		// popup is dismissed in every case.
		if(stCode == 200)
		{
			if( extraText == null)
			activity.sendBroadcast(new Intent("com.privinia.android.sizetool.share"));
		}else if (stCode == 40000)
		{
			Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
		}else
		{	
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
		this.dismiss();
	}
}
