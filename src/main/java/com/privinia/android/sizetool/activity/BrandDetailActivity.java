/*
 * Shows one brand's size information: the user's measurement summary, a proposed size and width, a
 * grid of size-type labels, and men's and women's size tables held as two fragments in one
 * container. onCreate reads the title, id and image URL from the launching intent, binds views,
 * adds both fragments and requests the share URL. onResume rereads the measure state from
 * DataManager and redraws the header, and the public showSizeInfo fills in the text from a
 * BrandSizeBean according to that same state. The gender radio buttons swap which fragment is
 * visible, and every measure link starts an activity with request code 0, whose result codes 1 or
 * 2 make both fragments reload. showSizeInfo relies on the state-specific views that
 * refreshMeasureView has already bound, so measureState must be current before it runs.
 */
package com.privinia.android.sizetool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.api.ApiUrls;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.bean.ShareUrlBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.sizetable.SizeTableFragment;
import com.privinia.android.sizetool.plugins.circleimageview.CircleImageView;
import com.privinia.android.sizetool.plugins.share.SharePopupWindow;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.ImageLoaderHelper;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.util.UmengStats;
import com.privinia.android.sizetool.view.MyScrollView;
import com.privinia.android.sizetool.view.SizeTypePopupWindow;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click and checked-change listener, so onClick handles the measure links and
 * the size-type text, and onCheckedChanged handles both gender radio buttons.
 */
public class BrandDetailActivity extends UserSizeActivity implements View.OnClickListener ,
        CompoundButton.OnCheckedChangeListener{

    /**
     * Passed to both SizeTableFragment instances in setupFragments.
     */
    private String brandId;

    /**
     * Loaded into whichever logo the current measure state shows; it is null if the intent lacked
     * the extra.
     */
    private String brandImgUrl;

    private TextView retryText;
    private TextView titleText;
    TextView sizeTypeText;
    private TextView infoText;
    /**
     * The proposed-width field of the activity layout; refreshMeasureView declares a local of the
     * same name for the accurate-measure view, which hides this field inside that branch.
     */
    private TextView widthText;
    TextView userSizeText;
    private TextView noLengthText;

    private View leftView;
    /**
     * Both are inflated with no parent in bindViews, so they are not part of the activity layout;
     * refreshMeasureView looks up their children and sets their listeners.
     */
    View accurateLengthView;
    View lazyLengthView;
    private View sizeTypeView;

    private GridView sizeTypeGrid;

    private RadioButton manRadio;
    private RadioButton womanRadio;

    private LinearLayout gotoMeasureLayout;
    private LinearLayout widthLayout ;

    RelativeLayout parentLayout;
    private RelativeLayout hasMeasureLayout ;
    private RelativeLayout noMeasureLayout;

    RelativeLayout loadingLayout;

    private RadioGroup sizeGroup;

    private CircleImageView hasMeasureLogo;
    private CircleImageView noMeasureLogo;

    /**
     * sizeText and oftenText are assigned only when refreshMeasureView runs with measureState 1,
     * and showSizeInfo writes to them only in that same state.
     */
    private TextView sizeText;
    private TextView oftenText;
    private TextView clickToMeasureText;

    LinearLayout loadFailedLayout ;
    LinearLayout containerLayout ;

    private View rightView;

    public MyScrollView scrollView ;

    private String brandTitle;

    String shareToolUrl, sharePicUrl;

    private LayoutInflater inflater ;

    /**
     * Label strings for the size-type grid; showSizeInfo rebuilds the list, BrandSizeAdapter reads
     * it at draw time, and onClick opens the size-type popup only when it is non-empty.
     */
    List<String> sizeTypes = new ArrayList<>();

    /**
     * sizeTypePopup is created in onCreate and sharePopup in loadShareUrl; onDestroy dismisses
     * both.
     */
    SizeTypePopupWindow sizeTypePopup ;
    SharePopupWindow sharePopup ;

    // 0: not measured, 1: lazy measure, 2: accurate measure
    int measureState  ;

    private FragmentManager fragmentManager ;
    /**
     * Both fragments are added to the same container, and only their hide/show state decides which
     * table is visible.
     */
    SizeTableFragment manSizeFragment , womanSizeFragment ;

    /**
     * Extra keys written by newIntent and read back in onCreate.
     */
    public static final String EXTRA_BRAND_TITLE = "brand_title";
    public static final String EXTRA_BRAND_ID = "brand_id";
    public static final String EXTRA_BRAND_IMG = "brand_img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail_layout);
        // toolbar comes from the base activity; its navigation button is handled by
        // BrandDetailFinishListener.
        toolbar.setNavigationOnClickListener(new BrandDetailFinishListener(this));
        brandTitle = getIntent().getStringExtra(EXTRA_BRAND_TITLE);

        // Only a non-empty title replaces the default, so a missing or empty extra leaves the
        // title unchanged.
        if(brandTitle != null && !"".equals(brandTitle)){
            setTitle(brandTitle);
        }
        brandImgUrl = getIntent().getStringExtra(EXTRA_BRAND_IMG);
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        // bindViews inflates popup content with inflater, so it must be set first.
        inflater = LayoutInflater.from(this);
        sizeTypePopup = new SizeTypePopupWindow(this);
        fragmentManager = getSupportFragmentManager();
        // bindViews must run before setupFragments, because setupFragments checks the radio
        // buttons, and that needs both the buttons and the listeners bindViews attaches.
        bindViews();

        setupFragments();
        loadShareUrl();
    }


    private void setupFragments() {
        // The first argument uses the same "1"/"2" codes that are compared with
        // PrefsHelper.getUserSex below.
        manSizeFragment = SizeTableFragment.newInstance("1",brandId,"0") ;
        womanSizeFragment = SizeTableFragment.newInstance("2",brandId,"0") ;

        FragmentTransaction transaction = fragmentManager.beginTransaction() ;
        // Both fragments are added in one transaction; visibility is then chosen in that
        // transaction or by onCheckedChanged.
        transaction.add(R.id.container,manSizeFragment).add(R.id.container,womanSizeFragment) ;

        // Sex "1" shows the man table directly in this transaction. Sex "2" only checks the woman
        // radio, and setChecked fires onCheckedChanged when the state changes, which hides and
        // shows the fragments itself. Any other value checks neither radio here.
        if("1".equals(PrefsHelper.getUserSex())){
            manRadio.setChecked(true);
            womanRadio.setChecked(false) ;
            transaction.hide(womanSizeFragment).show(manSizeFragment) ;
        }else if ("2".equals(PrefsHelper.getUserSex())){
            womanRadio.setChecked(true);
            manRadio.setChecked(false) ;
        }
        // commit is asynchronous; unlike onCheckedChanged, this method does not force pending
        // transactions to run.
        transaction.commit() ;
    }



    private void loadShareUrl() {
        // The popup is created before the request is sent, so the share menu item has a window to
        // show even if the URL request fails.
        sharePopup = new SharePopupWindow(this) ;
        get(ShareUrlBean.class, ApiUrls.SHARE_URL, new BrandShareUrlCallback(this), new BrandShareErrorCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so returning from a measurement activity redraws the header for
        // the new state.
        measureState = DataManager.getInstance().getMeasureWay();
        refreshMeasureView();
    }

    /**
     * State 0 shows the no-measure layout with a link to measuring; states 1 and 2 show the
     * measured layout plus a composed title, then bind the views for that state.
     */
    private void refreshMeasureView(){
        if(measureState == 0){
            noMeasureLayout.setVisibility(View.VISIBLE);
            hasMeasureLayout.setVisibility(View.GONE);
            gotoMeasureLayout.setOnClickListener(this);
            ImageLoaderHelper.getInstance(this).displayImage(brandImgUrl , noMeasureLogo);
        }else{
            hasMeasureLayout.setVisibility(View.VISIBLE);
            noMeasureLayout.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance(this).displayImage(brandImgUrl ,hasMeasureLogo);
            String mustRead = getString(R.string.brand_size_title2);
            // setText replaces the previous content before the appends, so repeated resumes do not
            // stack copies of the appended parts.
            titleText.setText(getString(R.string.brand_size_title1));
            SpannableString spannable = new SpannableString(mustRead) ;
            // The span covers the whole middle phrase, so that phrase is clickable and handled by
            // BrandSizeTipSpan.
            spannable.setSpan(new BrandSizeTipSpan(this) , 0 , mustRead.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops the clickable phrase from flashing a colour when
            // pressed.
            titleText.setHighlightColor(Color.TRANSPARENT);
            titleText.append(" ");
            titleText.append(spannable) ;
            titleText.append(" ");
            titleText.append(getString(R.string.brand_size_title3));
            // Without LinkMovementMethod the TextView ignores touches on the span and the click
            // never fires.
            titleText.setMovementMethod(LinkMovementMethod.getInstance()) ;
        }

        // State 1 only binds views here, because its text depends on the server response in
        // showSizeInfo; state 2 fills in length, width and girth right away from the stored
        // accurate measurement.
        if(measureState == 1 ){
            oftenText = (TextView) lazyLengthView.findViewById(R.id.tv_often) ;
            sizeText = (TextView) lazyLengthView.findViewById(R.id.tv_size) ;
            lazyLengthView.findViewById(R.id.tv_change_lazy).setOnClickListener(this);
            lazyLengthView.findViewById(R.id.tv_goto_accurate).setOnClickListener(this);
        }else if(measureState == 2){
            TextView lengthText = (TextView) accurateLengthView.findViewById(R.id.tv_length);
            TextView widthText = (TextView) accurateLengthView.findViewById(R.id.tv_width);
            TextView roundText = (TextView) accurateLengthView.findViewById(R.id.tv_round);
            DBAccurateBean accurateBean = DataManager.getInstance().getAccurate() ;
            lengthText.setText("脚长 " + accurateBean.getLength()+ " CM");
            widthText.setText("脚宽 " + accurateBean.getWidth() +" CM");
            roundText.setText("脚围 " + accurateBean.getRound()+ " CM");
            accurateLengthView.findViewById(R.id.tv_change).setOnClickListener(this);
        }
    }

    /**
     * Replaces the loading spinner with the failure layout; the retry text gets a
     * BrandShowSizeListListener.
     */
    public void showLoadFailed(){
        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new BrandShowSizeListListener(this));

    }

    /**
     * Sets the size, width and hint texts from the response in three passes: a pass specific to
     * measureState, a shared override of infoText when both proposals are absent, and the
     * proposed-size display and size-type grid.
     */
    public void showSizeInfo(BrandSizeBean bean){
        // Becomes true only in state 1, when the first three stored lazy-shoe entries all have
        // empty width sizes; the shared check after the state branches reads it.
        boolean noMeasure = false;
        infoText.setVisibility(View.VISIBLE);
        // Four cases by which of user_size and length are empty. For example, user_size "38" with
        // type "EU" and an empty length makes oftenText the prefix plus "38 EU" and sizeText the
        // no-length message.
        if (measureState == 1) {

            if(AppUtil.isEmpty(bean.getData().getUser_size()) && AppUtil.isEmpty(bean.getData().getLength())) {
                oftenText.setText(getString(R.string.ppw_no_size));
                sizeText.setVisibility(View.GONE);
            }else if(AppUtil.isEmpty(bean.getData().getUser_size())){
                oftenText.setText(getString(R.string.ppw_no_propose_size));
                sizeText.setText("约为 " + bean.getData().getLength() + " CM") ;
                sizeText.setVisibility(View.VISIBLE);
            } else if(AppUtil.isEmpty(bean.getData().getLength())){
                oftenText.setText("常穿 " + bean.getData().getUser_size() +" "+ bean.getData().getUser_size_type());
                sizeText.setText(getString(R.string.ppw_no_length));
                sizeText.setVisibility(View.VISIBLE);
            } else{
                oftenText.setText("常穿 " + bean.getData().getUser_size() + " " + bean.getData().getUser_size_type());
                sizeText.setText("约为 " + bean.getData().getLength() + " CM") ;
                sizeText.setVisibility(View.VISIBLE);
            }

            // With no width list, width text and the measure link are hidden, and infoText depends
            // only on whether the size list is empty.
            if(bean.getData().getWidth_list() == null  || bean.getData().getWidth_list().size() == 0){
                clickToMeasureText.setVisibility(View.GONE);
                widthText.setVisibility(View.GONE);
                if(bean.getData().getSize_list() == null  || bean.getData().getSize_list().size() == 0){
                    infoText.setVisibility(View.GONE);
                }else{
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(getString(R.string.no_width_txt));
                }
            }else{
                // Widths come from the locally stored lazy-measure shoes, not from the response,
                // and indexes 0 to 2 are read, so at least three entries are expected.
                List<LazyShoesBean> widthList = DataManager.getInstance().getLazyShoes() ;

                if("".equals(widthList.get(0).getWidth_size()) && "".equals(widthList.get(1).getWidth_size()) && "".equals(widthList.get(2).getWidth_size())){
                    noMeasure = true;
                }
                if(noMeasure){
                    infoText.setText(getString(R.string.no_measure_width_txt));
                    clickToMeasureText.setVisibility(View.VISIBLE);
                    // This activity handles the link in onClick and opens accurate measuring.
                    clickToMeasureText.setOnClickListener(this);
                }else{
                    clickToMeasureText.setVisibility(View.GONE);
                    // Both "" and "/" count as no proposed width, as in state 2.
                    if(!"".equals(bean.getData().getPropose_width()) && !"/".equals(bean.getData().getPropose_width())){
                        widthText.setVisibility(View.VISIBLE);
                        infoText.setText(getString(R.string.brand_size_width));
                        widthText.setText(bean.getData().getPropose_width());
                    }else{
                        widthText.setVisibility(View.GONE);
                        infoText.setText(getString(R.string.no_suggest_width));
                    }
                }
            }
        }else if(measureState == 2){
            clickToMeasureText.setVisibility(View.GONE);
            if("".equals(bean.getData().getPropose_width()) || "/".equals(bean.getData().getPropose_width())){
                if (bean.getData().getWidth_list() == null  || bean.getData().getWidth_list().size() == 0) {
                    widthText.setVisibility(View.GONE);
                    if(bean.getData().getSize_list() == null  || bean.getData().getSize_list().size() == 0){
                        infoText.setVisibility(View.GONE);
                    }else{
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(getString(R.string.no_width_txt));
                    }
                }else{
                    widthText.setVisibility(View.GONE);
                    infoText.setText(getString(R.string.no_suggest_width));
                }

            }else{
                widthText.setVisibility(View.VISIBLE);
                infoText.setText(getString(R.string.brand_size_width));
                widthText.setText(bean.getData().getPropose_width());
            }
        }

        // When both the proposed size and width are absent, this overrides the state branches:
        // infoText stays visible only if noMeasure is set, and otherwise it is hidden.
        if(("".equals(bean.getData().getPropose_size()) || "/".equals(bean.getData().getPropose_size()))
                && ("".equals(bean.getData().getPropose_width()) || "/".equals(bean.getData().getPropose_width()))){
            if(noMeasure && (bean.getData().getWidth_list() != null || bean.getData().getWidth_list().size() != 0)){
                infoText.setVisibility(View.VISIBLE);
            }else{
                infoText.setVisibility(View.GONE);
            }

        }

        // The proposed size is cut at the first separator, tried in order: full-width "（", "/",
        // "-", then "(". For example, "38/39" gives "38", "M-L" gives "M" and "40(EU)" gives "40".
        if(!"".equals(bean.getData().getPropose_size())){
            userSizeText.setVisibility(View.VISIBLE);
            String userSize = "" ;
            if(bean.getData().getPropose_size().contains("（")){
                userSize = bean.getData().getPropose_size().split("（")[0];
            }else if(bean.getData().getPropose_size().contains("/")){
                userSize = bean.getData().getPropose_size().split("/")[0];
            }else if(bean.getData().getPropose_size().contains("-")){
                userSize = bean.getData().getPropose_size().split("-")[0] ;
            }else if(bean.getData().getPropose_size().contains("(")){
                userSize = bean.getData().getPropose_size().split("\\u0028")[0] ;
            }else {
                userSize = bean.getData().getPropose_size() ;
            }
            userSizeText.setText(userSize);
            sizeTypeText.setVisibility(View.VISIBLE);
            // Shows only the first two characters of size_type, so the value needs at least two
            // characters.
            sizeTypeText.setText(bean.getData().getSize_type().substring(0,2));
            noLengthText.setVisibility(View.GONE);
        }else{
            // INVISIBLE rather than GONE keeps the space of the size views, so the no-length text
            // does not shift the layout.
            userSizeText.setVisibility(View.INVISIBLE);
            sizeTypeText.setVisibility(View.INVISIBLE);
            noLengthText.setVisibility(View.VISIBLE);
        }

        if(bean.getData() != null){
            if(bean.getData().getSize_list() != null){
                if(sizeTypes != null){
                    // Cleared before refilling so repeated responses do not duplicate grid
                    // entries.
                    sizeTypes.clear();
                }
                for(int i = 0 ; i < bean.getData().getSize_list().size() ; i ++){
                    // Each label is the first two characters of en_name, a hyphen, then cn_name;
                    // en_name "EUR" with cn_name "X" gives "EU-X".
                    sizeTypes.add(bean.getData().getSize_list().get(i).getEn_name().substring(0,2) + "-" + bean.getData().getSize_list().get(i).getCn_name());
                }
            }
        }

        // A new adapter is set on each call, and the item listener is given this response's bean.
        sizeTypeGrid.setAdapter(new BrandSizeAdapter());
        sizeTypeGrid.setOnItemClickListener(new SizeItemClickListener(this,bean));
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Uses inflater, so onCreate must set inflater before calling this.
     */
    private void bindViews() {

        retryText = (TextView)findViewById(R.id.tv_retry_load);
        loadFailedLayout = (LinearLayout) findViewById(R.id.loading_faild);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        loadingLayout = (RelativeLayout) findViewById(R.id.ry_cpgressbar_loading);
        leftView = findViewById(R.id.v_left);
        rightView = findViewById(R.id.v_right);
        scrollView = (MyScrollView) findViewById(R.id.msv_parent);
        sizeGroup = (RadioGroup) findViewById(R.id.rg_size);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        // The listeners are attached here, before setupFragments checks a radio, so that initial
        // check already switches the fragments and indicators.
        manRadio.setOnCheckedChangeListener(this);
        womanRadio.setOnCheckedChangeListener(this);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        userSizeText = (TextView) findViewById(R.id.tv_user_size);
        // The three detached views are kept in fields; sizeTypeView is passed to the size-type
        // popup when it opens, and the grid inside it is bound here.
        accurateLengthView = inflater.inflate(R.layout.popupwindow_child_accurate_length,null);
        lazyLengthView = inflater.inflate(R.layout.popupwindow_child_lazy_length,null);
        sizeTypeView = inflater.inflate(R.layout.popupwindow_child_size_type,null);
        sizeTypeGrid = (GridView) sizeTypeView.findViewById(R.id.gv_size_type);

        titleText =  (TextView)findViewById(R.id.tv_title);
        hasMeasureLayout =  (RelativeLayout)findViewById(R.id.rl_hasmeasure);
        noMeasureLayout = (RelativeLayout)findViewById(R.id.rl_nomasure);
        noMeasureLogo = (CircleImageView)findViewById(R.id.iv_nomeasure_brand_logo);
        hasMeasureLogo = (CircleImageView)findViewById(R.id.iv_brand_logo);
        sizeTypeText = (TextView)findViewById(R.id.tv_size_type);
        gotoMeasureLayout = (LinearLayout)findViewById(R.id.ll_goto_measure);
        widthLayout = (LinearLayout) findViewById(R.id.ll_width);
        widthText = (TextView) findViewById(R.id.tv_width);
        infoText = (TextView) findViewById(R.id.tv_info);
        noLengthText = (TextView) findViewById(R.id.tv_no_length);
        clickToMeasureText = (TextView) findViewById(R.id.tv_click_to_measure);
        // Tapping the size-type text opens or closes the size-type popup in onClick.
        sizeTypeText.setOnClickListener(this);
    }

    /**
     * Builds the launch intent with the three extras that onCreate reads.
     */
    public static Intent newIntent(Context context, String title, String brandId,String imgUrl) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra(EXTRA_BRAND_TITLE, title);
        intent.putExtra(EXTRA_BRAND_ID,brandId);
        intent.putExtra(EXTRA_BRAND_IMG,imgUrl);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one_icon, menu);
        // The single menu item from the shared one-icon menu is turned into the share action.
        menu.findItem(R.id.action_icon).setIcon(R.drawable.icon_share);
        menu.findItem(R.id.action_icon).setTitle(getString(R.string.user_size_share));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share icon first closes an open size-type popup. Otherwise it toggles the share
        // popup, which it can show only once loadShareUrl has created it.
        switch (item.getItemId()) {
            case R.id.action_icon:
                if(sizeTypePopup.isShowing()){
                    sizeTypePopup.dismiss();
                }else{
                    if(sharePopup != null && sharePopup.isShowing()){
                        sharePopup.dismiss();
                    }else if(sharePopup != null)
                    {
                        sharePopup.showWithTitle(parentLayout,getString(R.string.ppw_share_to_friends), brandTitle);
                        // Records in preferences that the share started from the detail screen.
                        PrefsHelper.putValue("share_is_detail", true);
                    }
                }
                // Returning true marks the item as handled.
                return true;
            default:
                return super.onOptionsItemSelected(item) ;
        }
    }

    /**
     * Reads sizeTypes at draw time, so showSizeInfo's clear and refill change what the grid shows
     * after the adapter is set.
     */
    class BrandSizeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sizeTypes != null ? sizeTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sizeTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;

            // Inflates and tags a new row only when no recycled view is given; recycled rows reuse
            // their holder and skip the lookup.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.gridviewitem_size_type,null) ;
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_size_type);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag() ;
            }

            viewHolder.textView.setText(sizeTypes.get(position));

            return convertView;
        }

        class ViewHolder{
            TextView textView ;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also fires this listener; only the newly checked button's event
        // switches the fragments.
        if(isChecked) {
            FragmentTransaction transaction = fragmentManager.beginTransaction() ;
            if(buttonView.getId() == R.id.rb_man){
                // Green marks the selected side: the left indicator for men, the right for women.
                leftView.setBackgroundColor(getResources().getColor(R.color.main_green));
                rightView.setBackgroundColor(getResources().getColor(R.color.white));
                transaction.hide(womanSizeFragment).show(manSizeFragment);
            }else if(buttonView.getId() == R.id.rb_woman){
                leftView.setBackgroundColor(getResources().getColor(R.color.white));
                rightView.setBackgroundColor(getResources().getColor(R.color.main_green));
                transaction.hide(manSizeFragment).show(womanSizeFragment) ;
            }
            transaction.commit();
            // Forces the hide/show to apply now rather than on a later pass of the main thread.
            fragmentManager.executePendingTransactions() ;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_goto_measure:
                Intent intent = SelectMeasureActivity.createIntent(BrandDetailActivity.this,2);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_size_type:
                if(sizeTypePopup.isShowing()){
                    sizeTypePopup.dismiss();
                }else{

                    // An empty type list opens no popup, so the user never sees an empty grid.
                    if(sizeTypes != null && sizeTypes.size() > 0){
                        sizeTypePopup.showPopup(parentLayout, sizeTypeView,getString(R.string.ppw_size_type_title), true);
                    }
                }
                 break;
            case R.id.tv_click_to_measure:
                UmengStats.onEvent(UmengStats.ID_8);
                startActivityForResult(AccurateMeasureActivity.createIntent(BrandDetailActivity.this,2), 0);
                break;
            case R.id.tv_change:
                // Closes the size-type popup before leaving so it is not left showing over this
                // screen.
                if(sizeTypePopup != null  && sizeTypePopup.isShowing()){
                    sizeTypePopup.dismiss();
                }
                UmengStats.onEvent(UmengStats.ID_8);
                startActivityForResult(AccurateMeasureActivity.createIntent(BrandDetailActivity.this,2), 0);
                break;
            case R.id.tv_change_lazy:
                if(sizeTypePopup != null  && sizeTypePopup.isShowing()){
                    sizeTypePopup.dismiss();
                }
                UmengStats.onEvent(UmengStats.ID_7);
                startActivityForResult(LazyMeasureActivity.createIntent(BrandDetailActivity.this,2,0), 0);
                break;
            case R.id.tv_goto_accurate:
                if(sizeTypePopup != null  && sizeTypePopup.isShowing()){
                    sizeTypePopup.dismiss();
                }
                UmengStats.onEvent(UmengStats.ID_8);
                startActivityForResult(AccurateMeasureActivity.createIntent(BrandDetailActivity.this,2), 0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 from any request 0 reload both size tables; measureState itself is
        // reread in onResume, which runs after this callback.
        if(requestCode == 0){
            if (resultCode == 1 || resultCode == 2){
                manSizeFragment.requestData();
                womanSizeFragment.requestData();
            }
        }
        // Every result, whatever its code, is also passed to the share SDK's SSO handler for that
        // request code, so logins started from sharing can finish.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed so their windows do not outlive the activity.
        super.onDestroy();
        if(sizeTypePopup != null){
            sizeTypePopup.dismiss();
        }

        if(sharePopup != null){
            sharePopup.dismiss();
        }
    }
}
