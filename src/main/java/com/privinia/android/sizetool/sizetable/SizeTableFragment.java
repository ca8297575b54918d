/*
 * Loads one brand's size table from the network and lays it out. requestData builds the URL from
 * the arguments and, when the table is for the user's sex, from the user's stored measurements.
 * BrandSizeCallback then hands the response to showData, while ErrorCallback reports failure to
 * the host activity. showData fills the header row, the ExcelAdapter list and, when widths are
 * present, the width row through WidthAdapter, highlighting the user's size and width. The helper
 * listeners read and change package-private fields here, so the views must be bound in
 * onCreateView before any callback fires.
 */
package com.privinia.android.sizetool.sizetable;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.activity.BrandDetailActivity;
import com.privinia.android.sizetool.activity.StandardSizeActivity;
import com.privinia.android.sizetool.adapter.ExcelAdapter;
import com.privinia.android.sizetool.api.ApiUrls;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.base.UserSizeFragment;
import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.DisplayUtils;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.view.HorizontalListView;
import com.privinia.android.sizetool.view.ScrollViewCustom;

import java.util.List;

/**
 * Shows a brand's size table: a header row of size systems, a vertically scrolling list of rows
 * inside a horizontal scroller, and an optional row of width sizes. The fragment is also the
 * touch listener for the header row and the list.
 */
public class SizeTableFragment extends UserSizeFragment implements View.OnTouchListener {

    /**
     * These argument keys are shared by newInstance and onCreate; renaming a key in only one place
     * would leave its field null.
     */
    private static final String SEX_TYPE_KEY = "sex_type";
    private static final String BRAND_ID_KEY = "brand_id";
    private static final String DATA_TYPE_KEY = "data_type";
    /**
     * The sex the table is for. It is compared with currentSexType to decide whether measurements
     * are sent and whether the user's size is highlighted. It stays null without arguments, and
     * requestData then fails on it.
     */
    String sexType;
    private String brandId;
    /**
     * The value "0" enables sending measurements, highlighting a size row and showing bottomText;
     * any other value skips all three.
     */
    String dataType;
    /**
     * The user's sex from PrefsHelper. It is read in onCreate and read again in showData for data
     * type "0".
     */
    String currentSexType;
    private LayoutInflater inflater;
    /**
     * Both lists are replaced on each showData. ScrollStateListener and WidthAdapter read these
     * fields directly rather than keeping copies.
     */
    public List<BrandSizeBean.BrandSize> sizeList;
    public List<BrandSizeBean.BrandWidthSize> widthList;
    private LinearLayout topLayout;
    private ListView listView;
    private LinearLayout titleLayout;
    private LinearLayout widthLayout;
    TextView emptyText;
    public boolean hasWidthSizes = false;
    ScrollViewCustom excelScrollView;
    private HorizontalListView widthListView;
    ImageView rightArrow;
    TextView bottomText;
    /**
     * onActivityCreated sets at most one of these, chosen by the host's type. Under any other host
     * both stay null, and the callbacks skip a null one.
     */
    BrandDetailActivity brandDetailActivity;
    StandardSizeActivity standardSizeActivity;
    ImageView widthRightArrow;
    private View rootView;
    private ExcelAdapter excelAdapter;

    /**
     * Start point of the current list gesture. It is set on ACTION_DOWN and used to tell a
     * vertical drag from a horizontal one.
     */
    int touchStartX = 0;
    int touchStartY = 0;

    /**
     * Packs the three strings into arguments, which onCreate reads back. Creating the fragment
     * without them leaves sexType and dataType null.
     */
    public static SizeTableFragment newInstance(String sexType, String brandId, String dataType) {
        SizeTableFragment f = new SizeTableFragment();
        Bundle args = new Bundle();
        args.putString(SEX_TYPE_KEY, sexType);
        args.putString(BRAND_ID_KEY, brandId);
        args.putString(DATA_TYPE_KEY, dataType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentSexType = PrefsHelper.getUserSex();
        if (getArguments() != null) {
            sexType = getArguments().getString(SEX_TYPE_KEY);
            brandId = getArguments().getString(BRAND_ID_KEY);
            dataType = getArguments().getString(DATA_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shoes_size_table, container, false);

        excelScrollView = (ScrollViewCustom) rootView.findViewById(R.id.hsv_excel);
        widthListView = (HorizontalListView) rootView.findViewById(R.id.hlv_width);
        topLayout = (LinearLayout) rootView.findViewById(R.id.toplayout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        widthLayout = (LinearLayout) rootView.findViewById(R.id.ll_width);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_excel);
        bottomText = (TextView) rootView.findViewById(R.id.tv_bottom_txt);
        rightArrow = (ImageView) rootView.findViewById(R.id.iv_has_right);
        widthRightArrow = (ImageView) rootView.findViewById(R.id.iv_width_has_right);
        // onTouch forwards header-row touches to excelScrollView, so dragging the header scrolls
        // the table sideways.
        topLayout.setOnTouchListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        // A header and a footer, each its own inflated view. The list therefore has count + 1 as
        // its last position, which onTouch relies on.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_header_and_footer, null);
        listView.addHeaderView(emptyView);
        listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.layout_header_and_footer, null));
        // The list also reports to onTouch, which decides there whether the list keeps a vertical
        // drag or frees its parent to take it.
        listView.setOnTouchListener(this);

        // A finger lift reaches the scroller's onTouchUp, and scroll events toggle the size row's
        // right arrow.
        excelScrollView.setOnTouchListener(new ExcelTouchListener(this));
        excelScrollView.setOnScrollStopListner(new ScrollStateListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inflater is stored only from this point on, and showData builds no header cells
        // while it is null.
        inflater = getActivity().getLayoutInflater();
        // The host is captured before requestData is called, so the callbacks can reach it.
        if (getActivity() instanceof BrandDetailActivity) {
            brandDetailActivity = (BrandDetailActivity) getActivity();
        } else if (getActivity() instanceof StandardSizeActivity) {
            standardSizeActivity = (StandardSizeActivity) getActivity();
        }
        requestData();
    }

    public void requestData() {
        // 出现进度条
        getActivity().findViewById(R.id.ry_cpgressbar_loading).setVisibility(View.VISIBLE);
        // Measurements go into the request only for data type "0" and the user's own sex. Measure
        // way 1 sends the stored shoe JSON, way 2 sends the accurate length, width and round, and
        // anything else sends all four as empty strings.
        DBAccurateBean accurate = DataManager.getInstance().getAccurate();
        String length = "";
        String width = "";
        String round = "";
        String shoesizes = "";
        if (dataType.equals("0")) {
            if (sexType.equals(currentSexType)) {
                if (1 == DataManager.getInstance().getMeasureWay()) {
                    shoesizes = DataManager.getInstance().getLazyShoesJson();
                } else if (2 == DataManager.getInstance().getMeasureWay()) {
                    length = String.valueOf(accurate.getLength());
                    width = String.valueOf(accurate.getWidth());
                    round = String.valueOf(accurate.getRound());
                }
            }
        }
        get(
                BrandSizeBean.class,
                ApiUrls.getSizeDetailUrl(brandId, sexType, length, width, round, shoesizes, dataType),
                new BrandSizeCallback(this),
                new ErrorCallback(this));
    }

    /**
     * Builds the table from one response. A null data or an empty size list only shows emptyText
     * and leaves the views from an earlier load in place.
     */
    public void showData(BrandSizeBean.Data data) {
        if (data != null) {
            sizeList = data.getSize_list();
            if (sizeList != null && sizeList.size() > 0) {
                rightArrow.setVisibility(View.VISIBLE);


                if (sizeList != null) {
                    // Columns fit when the screen width in dp gives each column at least 90 dp.
                    // For example, a 360 dp screen fits 4 columns (360) but not 5 (450), so 5
                    // columns show the arrow.
                    if (DisplayUtils.getScreenWidthDp(MainApplication.getAppContext()) >= (90 * sizeList.size())) {
                        rightArrow.setVisibility(View.GONE);
                    } else {
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    rightArrow.setVisibility(View.GONE);
                }
                emptyText.setVisibility(View.GONE);

                // -1 means no highlighted row. It stays -1 for other data types, for a light size
                // that fails to parse, and when the table is not for the user's sex.
                int lightSizeInt = -1;
                if (dataType.equals("0")) {
                    try {
                        lightSizeInt = (data.getLight_size() != "") ? Integer.parseInt(data.getLight_size()) : -1;
                    } catch (Exception e) {
                        lightSizeInt = -1;
                    }
                    // Re-read from PrefsHelper, so a sex change made since onCreate decides the
                    // highlight here and in WidthAdapter.
                    currentSexType = PrefsHelper.getUserSex();
                    if (!sexType.equals(currentSexType)) lightSizeInt = -1;
                }


                topLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                // A new adapter is built on each load, so onTouch's bottom-edge check uses the
                // latest row count.
                excelAdapter = new ExcelAdapter(getActivity(), topLayout);
                excelAdapter.setSizes(sizeList, lightSizeInt);
                listView.setAdapter(excelAdapter);
                // Header cells are rebuilt from scratch so that a reload does not append a second
                // set.
                titleLayout.removeAllViews();
                if (sizeList != null) {
                    for (int i = 0; i < sizeList.size(); i++) {
                        if (null != inflater) {
                            View view = inflater.inflate(R.layout.scrollitem_size_type, null);
                            TextView cnName = (TextView) view.findViewById(R.id.tv_cn_name);
                            TextView enName = (TextView) view.findViewById(R.id.tv_en_name);
                            // Fitting columns split the screen's pixel width evenly plus one
                            // pixel; for example, 1080 px over 4 columns gives 271 px each.
                            // Otherwise each column is a fixed 90 dp, together wider than the
                            // screen, and excelScrollView scrolls them.
                            if (DisplayUtils.getScreenWidthDp(getActivity()) >= (90 * sizeList.size())) {
                                LinearLayout.LayoutParams params =
                                        new LinearLayout.LayoutParams(
                                                (DisplayUtils.getScreenWidthPx(getActivity()) / (sizeList.size()) + 1),
                                                AppUtil.dp2px(45));
                                params.gravity = Gravity.CENTER;
                                view.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params =
                                        new LinearLayout.LayoutParams(
                                                AppUtil.dp2px(90),
                                                AppUtil.dp2px(45));
                                params.gravity = Gravity.CENTER;
                                view.setLayoutParams(params);
                            }
                            cnName.setText(sizeList.get(i).getCn_name());
                            enName.setText("（" + sizeList.get(i).getEn_name() + "）");
                            titleLayout.addView(view);

                        }
                    }
                }

                // Moves the list so that position lightSizeInt - 2 is selected; for example, 5
                // selects position 3, where position 0 is the header view. Values below 2 leave
                // the list where it is.
                if (sexType.equals(currentSexType)) {
                    if (lightSizeInt >= 2) {
                        listView.setSelection(lightSizeInt - 2);
                    }
                }

                // The width row follows the same fit rule. The edge listener that drives
                // widthRightArrow is attached only when the widths overflow the screen.
                widthList = data.getWidth_list();
                if (widthList != null && widthList.size() > 0) {
                    widthRightArrow.setVisibility(View.VISIBLE);
                    if (DisplayUtils.getScreenWidthDp(getActivity()) >= (90 * widthList.size())) {
                        widthRightArrow.setVisibility(View.GONE);
                    } else {
                        widthRightArrow.setVisibility(View.VISIBLE);
                        widthListView.setOnRightListener(new RightEdgeCallback(this));
                    }
                    hasWidthSizes = true;
                    widthListView.setVisibility(View.VISIBLE);
                    widthListView.setAdapter(new WidthAdapter(data));
                    // Scrolls to one position before the item matching the light width. An empty
                    // or "/" light width matches nothing, and a match at 0 or 1 needs no scroll.
                    // The loop does not stop at a match, so the last matching index wins.
                    for (int i = 0; i < widthList.size(); i++) {
                        if (sexType.equals(currentSexType)) {
                            if (!"".equals(data.getLight_width()) &&
                                    !"/".equals(data.getLight_width()) &&
                                    data.getLight_width().equals(widthList.get(i).getData())) {
                                if (i > 1) widthListView.scrollToPosition(i - 1);
                            }
                        }
                    }
                } else {
                    // Without widths, both the width row and its arrow are hidden.
                    widthRightArrow.setVisibility(View.GONE);
                    widthListView.setVisibility(View.GONE);
                }

            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by topLayout and listView. It returns false every time, so each view still handles
     * the event itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.toplayout:
                excelScrollView.onTouchEvent(event);
                break;
            case R.id.listView:
                // Vertical drags stay in the list unless it is already at its top or bottom edge
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        touchStartX = (int) event.getX();
                        touchStartY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE://手指移动
                        int moveY = (int) (event.getY() - touchStartY);
                        int moveX = (int) (event.getX() - touchStartX);
                        // A drag counts as vertical only when |dy| > |dx|, and a tie or a
                        // horizontal drag frees the parent. A downward drag while position 0 (the
                        // header) is first visible also frees it, as does an upward drag at the
                        // last position. Any other vertical drag stays in the list; for example,
                        // dy -30 and dx 10 in the middle of the list keeps the parent out.
                        if (Math.abs(moveY) > Math.abs(moveX)) {
                            if (moveY > 0 && listView.getFirstVisiblePosition() == 0) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                // Last position is count + 1 because the header takes position 0
                                // and the footer takes count + 1. At that edge, an upward drag
                                // goes back to the parent, as it does while no table is loaded.
                                if (moveY < 0 && (excelAdapter == null || listView.getLastVisiblePosition() == excelAdapter.getCount() + 1)) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP://手指放开

                        // ACTION_UP repeats the decision made on ACTION_MOVE, using the final
                        // offset from the ACTION_DOWN point.
                        int upmoveY = (int) (event.getY() - touchStartY);
                        int upmoveX = (int) (event.getX() - touchStartX);

                        if (Math.abs(upmoveY) > Math.abs(upmoveX)) {
                            if (upmoveY > 0 && listView.getFirstVisiblePosition() == 0) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                if (upmoveY < 0 && (excelAdapter == null || listView.getLastVisiblePosition() == excelAdapter.getCount() + 1)) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                break;

            default:
                break;

        }

        return false;
    }


    /**
     * Caches a width cell's views in the cell's tag, so recycled cells skip findViewById.
     */
    private class ViewHolder {
        LinearLayout container;
        TextView cnName;
        TextView enName;
    }

    /**
     * Feeds the width row. The count and items come from the fragment's widthList, while data
     * supplies only the light width used for highlighting.
     */
    class WidthAdapter extends BaseAdapter {

        private BrandSizeBean.Data data;

        public WidthAdapter(BrandSizeBean.Data data) {
            this.data = data;
        }

        @Override
        public int getCount() {

            // Returns 0 while no list is loaded, so the list view requests no items from a null
            // list.
            return widthList != null ? widthList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return widthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.scrollitem_width_size, null);
                viewHolder = new ViewHolder();
                viewHolder.cnName = (TextView) convertView.findViewById(R.id.tv_cn_name);
                viewHolder.enName = (TextView) convertView.findViewById(R.id.tv_en_name);
                viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_width);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.cnName.setText(widthList.get(position).getCn_name());

            // A null or empty width value is shown as "/".
            if (!"".equals(widthList.get(position).getData()) && widthList.get(position).getData() != null) {
                viewHolder.enName.setText(widthList.get(position).getData());
            } else {
                viewHolder.enName.setText("/");
            }
            // Fitting cells get the even split, with 45 dp and 40 dp labels inside an 87 dp
            // container. Otherwise only the container is sized, at 90 dp, and the label params are
            // left untouched.
            if (DisplayUtils.getScreenWidthDp(getActivity()) >= (90 * widthList.size())) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                (DisplayUtils.getScreenWidthPx(getActivity()) / (widthList.size()) + 1),
                                AppUtil.dp2px(87));
                params.gravity = Gravity.CENTER;
                viewHolder.container.setLayoutParams(params);

                LinearLayout.LayoutParams enParams =
                        new LinearLayout.LayoutParams(
                                (DisplayUtils.getScreenWidthPx(getActivity()) / (widthList.size()) + 1),
                                AppUtil.dp2px(40));
                enParams.gravity = Gravity.CENTER;

                LinearLayout.LayoutParams cnParams =
                        new LinearLayout.LayoutParams(
                                (DisplayUtils.getScreenWidthPx(getActivity()) / (widthList.size()) + 1),
                                AppUtil.dp2px(45));
                cnParams.gravity = Gravity.CENTER;
                viewHolder.cnName.setLayoutParams(cnParams);
                viewHolder.enName.setLayoutParams(enParams);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                AppUtil.dp2px(90),
                                AppUtil.dp2px(87));
                params.gravity = Gravity.CENTER;
                viewHolder.container.setLayoutParams(params);
            }
            // Uses the same highlight test as showData. The else branch restores the normal style
            // because a recycled cell keeps whichever style was applied to it last.
            if (sexType.equals(currentSexType) &&
                    !"".equals(data.getLight_width()) &&
                    !"/".equals(data.getLight_width()) &&
                    data.getLight_width().equals(widthList.get(position).getData())) {

                viewHolder.enName.setTextColor(getResources().getColor(R.color.main_green));
                viewHolder.enName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.excel_light_size));
                viewHolder.enName.getPaint().setFakeBoldText(true);
            } else {
                viewHolder.enName.setTextColor(getResources().getColor(R.color.color_999));
                viewHolder.enName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.h3));
                viewHolder.enName.getPaint().setFakeBoldText(false);
            }
            return convertView;
        }
    }

}
