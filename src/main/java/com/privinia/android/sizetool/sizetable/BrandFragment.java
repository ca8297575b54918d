/*
 * Shows a searchable brand list, indexed by letter, that is fetched from the network.
 * onActivityCreated binds the views and then calls loadBrands. The request ends either in
 * BrandLoadCallback, which assigns sort letters and calls initAdapter, or in BrandErrorCallback,
 * which shows a retry panel. The package-private fields are shared with the listener classes in
 * this package, which read and change them directly. Typing filters the loaded list through
 * filterBrands. Touching the side letter bar jumps to that letter's section and shows the letter
 * for a moment in a floating overlay window.
 */
package com.privinia.android.sizetool.sizetable;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.adapter.BrandListAdapter;
import com.privinia.android.sizetool.api.ApiUrls;
import com.privinia.android.sizetool.base.UserSizeFragment;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.plugins.letterlist.MyLetterAlistView;
import com.privinia.android.sizetool.plugins.letterlist.PinyinComparator;
import com.privinia.android.sizetool.plugins.letterlist.PinyinUtil;
import com.privinia.android.sizetool.plugins.share.SharePopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandFragment extends UserSizeFragment implements TextWatcher {

    /**
     * Set in showOverlay and used again in onDestroyView to detach the overlay.
     */
    WindowManager windowManager;
    public BrandListAdapter adapter;
    /**
     * Stays null until a successful response arrives, so every search path checks it before
     * filtering.
     */
    List<BrandBean.Datas> brands;
    View rootView;
    /**
     * Decides what a row click does in BrandItemClickListener: type 1 opens or unlocks a brand,
     * and type 2 returns the brand to the calling activity.
     */
    int brandType;
    EditText searchEdit;
    LinearLayout loadFailedLayout;
    RelativeLayout loadingLayout, rootLayout;
    TextView retryButton;
    SharePopupWindow sharePopup;
    private ListView listView;
    private ImageView searchClearIcon;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private PinyinComparator pinyinComparator;
    private PinyinUtil pinyinUtil;
    private static final String INTENT_TYPE = "intent_type";
    private TextView overlayText;
    private MyLetterAlistView letterListView;

    /**
     * The fragment must be created here: onCreate reads the type from the arguments bundle and
     * would fail without one.
     */
    public static BrandFragment newInstance(int type) {
        BrandFragment fragment = new BrandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandType = getArguments().getInt(INTENT_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadBrands, which makes loadingLayout visible and so needs it
        // already bound.
        initViews();
        setHasOptionsMenu(true);
        loadBrands();
    }

    /**
     * Shows the spinner and sends the brand request. Exactly one of the two callbacks then hides
     * the spinner again. It is also called from RetryClickListener.
     */
    final void loadBrands() {
        loadingLayout.setVisibility(View.VISIBLE);
        get(BrandBean.class, ApiUrls.getBrandUrl(),
            new BrandLoadCallback(this), new BrandErrorCallback(this));
    }

    private void initViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        retryButton = (TextView) rootView.findViewById(R.id.tv_retry_load);
        loadFailedLayout = (LinearLayout) rootView.findViewById(R.id.loading_faild);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.ry_cpgressbar_loading);
        // The search box listeners are wired only while an activity is attached. Without one,
        // searchEdit and searchClearIcon stay null.
        if (getActivity() != null) {
            searchEdit = (EditText) rootView.findViewById(R.id.et_search);
            searchEdit.addTextChangedListener(this);
            searchClearIcon = (ImageView) rootView.findViewById(R.id.iv_delete);
            searchClearIcon.setOnClickListener(new SearchClearListener(this));
            searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
            searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        }
        // Created here, on the thread that builds the view, so the delayed hide task runs on the
        // UI thread.
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        pinyinUtil = PinyinUtil.getInstance();
        pinyinComparator = new PinyinComparator();
        listView = (ListView) rootView.findViewById(R.id.lv_brand);
        letterListView = (MyLetterAlistView) rootView.findViewById(R.id.letterListView);
        sharePopup = new SharePopupWindow(getActivity(), "http://app.example/tool/chima/xie.html",
                "http://res.example//phone/images/size/ic_512.png");
    }

    /**
     * Runs only after a non-empty load, with sort letters already assigned, so the list can be
     * sorted and grouped by letter.
     */
    final void initAdapter() {
        listView.setOnTouchListener(new TouchHideKeyboardListener(this));
        Collections.sort(brands, pinyinComparator); //将排序结果传给adapter
        try {
            adapter = new BrandListAdapter(getActivity(), brands, brandType);
            listView.setAdapter(adapter);
            // The overlay is set up only once there is data to index.
            showOverlay();
            letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
            listView.setOnItemClickListener(new BrandItemClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box shows a plain, disabled search icon. Any text turns it into an enabled
        // delete icon, which SearchClearListener uses.
        if (s.length() == 0) {
            searchClearIcon.setImageResource(R.drawable.icon_search);
            searchClearIcon.setEnabled(false);
        } else {
            searchClearIcon.setImageResource(R.drawable.icon_search_del);
            searchClearIcon.setEnabled(true);
        }
        // Filters on every edit, but only once brands have loaded. Clearing the text restores the
        // full list through filterBrands.
        if (brands != null && brands.size() > 0) {
            filterBrands(s.toString());
        }

    }

    /**
     * Inflates the letter bubble and adds it as a separate window that cannot be touched or
     * focused, so it floats above the list without taking input. It starts invisible until a
     * letter is touched.
     */
    private void showOverlay() {
        overlayText = (TextView) LayoutInflater.from(getActivity()).inflate(
                R.layout.letter_list_overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(overlayText);
        } catch (Exception e) {
        }
        try {
            windowManager.addView(overlayText, lp);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay lives in a window outside the view tree, so it has to be removed here when
        // the fragment's view goes away.
        if (overlayText != null && windowManager != null) {
            windowManager.removeView(overlayText);
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * Sets each brand's sort letter from the first pinyin character of its title, in upper case.
     * For example, a title whose pinyin starts with "n" gets "N", and one starting with a digit or
     * symbol gets "#". The list is changed in place and returned.
     */
    List<BrandBean.Datas> sortBrandsByLetter(List<BrandBean.Datas> list) {
        for (int i = 0; i < list.size(); i++) { //实现品牌名的汉字到拼音的转换,并且获取首字母进行排序
            BrandBean.Datas brand = list.get(i);
            String pinyin = pinyinUtil.getPinyin(brand.getBrand_title());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                list.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                list.get(i).setSortLetters("#");
            }
        }
        return list;
    }

    /**
     * 品牌语言搜索
     */
    void filterBrands(String filterStr) {
        // Matching ignores case: both the query and each title are upper-cased. For example, "ad"
        // becomes "AD" and keeps "Adidas" because "ADIDAS" contains it. A brand also matches when
        // the pinyin of its title starts with the query.
        String filterString = filterStr.toUpperCase();
        List<BrandBean.Datas> filterBrands = new ArrayList<BrandBean.Datas>();
        if (TextUtils.isEmpty(filterString)) {
            // An empty query uses the full list itself, so the sort below reorders brands in place
            // rather than a copy.
            filterBrands = brands;
        } else {
            filterBrands.clear();
            for (BrandBean.Datas brand : brands) {
                String name = brand.getBrand_title().toUpperCase();
                if (name.indexOf(filterString) != -1 || pinyinUtil.getPinyin(name).
                        startsWith(filterString)) {
                    filterBrands.add(brand);
                }
            }
        }
        //根据a-z进行排序
        Collections.sort(filterBrands, pinyinComparator);
        // The adapter is replaced with the filtered list. An empty result shows no rows.
        adapter.setBrands(filterBrands);
    }
    private class HideOverlayTask implements Runnable {

        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a touched letter to the first adapter row in its section. A position of -1 means no row
     * has that letter, and then nothing happens.
     */
    private class LetterChangedListener implements MyLetterAlistView.LetterTouchListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            int pos = adapter.getPositionForSection(s.charAt(0));
            if (pos != -1) {
                listView.setSelection(pos);
                overlayText.setText(((BrandBean.Datas) adapter.getItem(pos)).getSortLetters());
                overlayText.setVisibility(View.VISIBLE);
                // The pending hide is cancelled before a new one is posted, so moving quickly
                // across letters keeps the bubble visible until 1500 ms after the last change.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

}
