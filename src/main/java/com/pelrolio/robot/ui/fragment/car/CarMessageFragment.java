/*
 * Shows a two-tab message screen: a pager of two list fragments driven by a custom tab indicator,
 * plus a panel that slides in from the right and filters the first tab. initContentView builds the
 * tabs, picks the starting page from the request's msgType and starts loading the park's channel
 * list into mListInfo. On the first tap of the record button the panel is built; it turns that
 * list into selectable channel items and collects plate text and a start and end date from a date
 * picker. Confirming passes those filters to the first tab's fragment, and the static CURRENT_FLAG
 * tells the shared picker listener which date it is filling.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.TextViewUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.common.widgets.CustomLayout;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.bean.TabBaseMoudle;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.viewpagerindicator.CustomTabAdapter;
import com.viewpagerindicator.CustomTabIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarMessageFragment extends LazyFragment {

    @Bind(R.id.cti_msg_type)
    CustomTabIndicator mCtiMsgType;
    @Bind(R.id.vp_msg_list)
    ViewPager mVpMsgList;
    @Bind(R.id.rl_car_message)
    RelativeLayout mRlCarMessage;
    @Bind(R.id.tv_message_record)
    TextView mTvMessageRecord;

    List<TabBaseMoudle> mModuleList = new ArrayList<>();
    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;
    List<PassInfo> mListInfo = new ArrayList<>();

    private PopupWindow mPopupWindow;
    private CustomLayout mCustomLayout;
    private EditText mEditTextStart;
    private EditText mEditTextEnd;
    private EditText mEtMsgPlate;
    Date mStartDate;
    Date mEndDate;
    /**
     * Static, so every instance shares it; it stays -1 until a date field is tapped, and it is
     * read again when the picker returns a date.
     */
    public static int CURRENT_FLAG = -1;
    public static final int START_FLAG = 0;
    public static final int END_FLAG = 1;
    /**
     * Tab 0's fragment, kept so that confirmed searches can be sent straight to it.
     */
    private CarMsgListFragment mPassExcFragment;
    private String mSelectPlate = "";
    /**
     * Ids of the tapped channel items, held as strings; tapping the "All" item adds "-1".
     */
    List<String> mSelectPass = new ArrayList<>();
    private String sourceType = "";

    /**
     * Injection happens here, so mParkAppService and mDataManager stay null until this method has
     * run, and loadPassList depends on both.
     */
    @Override
    protected int getContentViewLayoutId() {
        App.getInjectGraph().inject(this);
        return R.layout.fragment_car_message;
    }

    @Override
    public void initContentView() {
        // The root layout is pushed down by the status bar height whenever Utils.isBelowStatusBar
        // reports true.
        if (Utils.isBelowStatusBar()) {
            mRlCarMessage.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }
        // The tab list must be filled before the adapter is built, because the adapter keeps this
        // same list and reads its size and entries on demand.
        initShowData();
        FragmentManager fm = getChildFragmentManager();
        MsgPagerAdapter msgPagerAdapter = new MsgPagerAdapter(fm, mModuleList);
        mVpMsgList.setAdapter(msgPagerAdapter);
        mCtiMsgType.setViewPager(mVpMsgList);
        // msgType defaults to 0 and doubles as the starting page index. A value of 1 opens the
        // second tab, and it first sends a synchronous local broadcast with the stop-alarm action,
        // so the receivers have run before setCurrentItem. Other values send nothing.
        int msgType = getRequest().getIntExtra("msgType", 0);
        if (1 == msgType) {
            Intent intent1 = new Intent();
            intent1.setAction("com.pelrolio.robot.STOP.ALARM");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent1);
        }
        sourceType = getRequest().getStringExtra("sourceType");
        mVpMsgList.setCurrentItem(msgType);

        mVpMsgList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so the record button stays visible while
                // tab 0 is still partly on screen and hides once tab 1 fully covers it; searches
                // only apply to tab 0.
                if (position == 0) {
                    mTvMessageRecord.setVisibility(View.VISIBLE);
                } else {
                    mTvMessageRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //加载通道列表
        loadPassList();
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        convertToContentView();
    }

    /**
     * 加载通道列表
     */
    private void loadPassList() {
        // Without a current park id no request is made, mListInfo stays empty, and the search
        // panel lists only "All". A park id that isn't numeric makes parseInt throw here.
        String parkId = mDataManager.getCurParkId();
        if (!TextUtils.isEmpty(parkId)) {
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // mListInfo only changes on the thread that reads it in initSearchPop.
            mParkAppService.getPassList(Integer.parseInt(parkId), 0, mDataManager.getToken(), 0, 50)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseListResponse<PassInfo>>(this) {

                        @Override
                        public void onSuccessedCall(BaseListResponse<PassInfo> response) {
                            // A successful reply replaces the list; a null or empty reply leaves
                            // it empty rather than keeping older entries.
                            mListInfo.clear();
                            List<PassInfo> passInfoList = response.getListData();
                            if (passInfoList != null && passInfoList.size() > 0) {
                                mListInfo.addAll(passInfoList);
                            }
                        }

                        @Override
                        public void onFailedCall(BaseListResponse<PassInfo> response) {
                            super.onFailedCall(response);
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Builds the two tabs in order: tab 0 from createMsgListFragment(1), which is also kept as the
     * search target, and tab 1 from createMsgListFragment(2). The list is cleared first so that a
     * second call does not add duplicate tabs, and the value returned is the same mModuleList the
     * adapter reads.
     */
    private List<TabBaseMoudle> initShowData() {
        mModuleList.clear();
        mPassExcFragment = CarMsgListFragment.createMsgListFragment(1);
        mModuleList.add(new TabBaseMoudle(getString(R.string.name_channel), mPassExcFragment));
        mModuleList.add(new TabBaseMoudle(getString(R.string.name_device), CarMsgListFragment.createMsgListFragment(2)));
        return mModuleList;
    }

    @OnClick({R.id.iv_message_back, R.id.tv_message_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message_back:
                onBackPressed();
                break;
            case R.id.tv_message_record:
                // The panel must exist before it is shown, so initSearchPop runs first; the window
                // is dimmed to 40% opacity here and set back to full opacity by the panel's
                // dismiss listener.
                initSearchPop();
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                getActivity().getWindow().setAttributes(params);
                mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.RIGHT, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The panel is built on the first open, and the channel list is read at that moment. If it
     * was built before any channels arrived, it is rebuilt on the next open once they have.
     */
    private void initSearchPop() {
        // A layout holding only the "All" item means no channels had arrived when it was built.
        // Dropping the window here, together with the chosen channels and dates, makes the block
        // below build a fresh panel; mSelectPlate is not cleared.
        if (mPopupWindow != null && mCustomLayout.getChildCount() <= 1 && mListInfo.size() > 0) {
            mPopupWindow = null;
            mSelectPass.clear();
            mStartDate = null;
            mEndDate = null;
        }
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_msg_search, null);
            mCustomLayout = (CustomLayout) view.findViewById(R.id.cl_channel_list);
            View itemAll = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_channel, null);
            TextView textAll = (TextView) itemAll.findViewById(R.id.tv_channel_name);
            textAll.setText(R.string.me_msg_type_all);
            // The "All" item always goes first with id -1, so a childCount of 1 means no channel
            // item was added.
            itemAll.setId(-1);
            mCustomLayout.addView(itemAll);
            if (mListInfo.size() > 0) {
                for (PassInfo info : mListInfo) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_channel, null);
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_channel_name);
                    textView.setText(info.getChannelName());
                    // Each channel item's view id is its channel number, and that number is what
                    // reaches mSelectPass; a channel number that isn't an integer makes parseInt
                    // throw and stops the panel from being built.
                    itemView.setId(Integer.parseInt(info.getChannelNo()));
                    mCustomLayout.addView(itemView);
                }
            }
            mCustomLayout.setOnItemClick(new CustomLayout.ItemClickLayoutLisener() {
                @Override
                public void onItemClick(View v) {
                    // Selections are tracked as strings, and onItemCancel removes one matching
                    // entry.
                    mSelectPass.add(v.getId() + "");
                }

                @Override
                public void onItemCancel(View v) {
                    mSelectPass.remove(v.getId() + "");
                }
            });

            mEtMsgPlate = (EditText) view.findViewById(R.id.et_msg_plate);
            mEditTextStart = (EditText) view.findViewById(R.id.et_msg_start);
            // Both date fields set CURRENT_FLAG before opening the picker, because the one picker
            // listener decides from that flag which date it sets.
            mEditTextStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CURRENT_FLAG = START_FLAG;
                    initTimePicer();
                }
            });
            mEditTextEnd = (EditText) view.findViewById(R.id.et_msg_end);
            mEditTextEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CURRENT_FLAG = END_FLAG;
                    initTimePicer();
                }
            });
            TextView textViewReset = (TextView) view.findViewById(R.id.tv_msg_reset);
            textViewReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears both the shown inputs and the stored filters but leaves the
                    // panel open; the list in tab 0 changes only on the next confirm.
                    if (mCustomLayout != null) {
                        mCustomLayout.cancelAllSelect();
                    }
                    mSelectPass.clear();
                    mSelectPlate = "";
                    mEtMsgPlate.setText("");
                    mStartDate = null;
                    mEditTextStart.setText("");
                    mEndDate = null;
                    mEditTextEnd.setText("");
                }
            });

            TextView textViewConfirm = (TextView) view.findViewById(R.id.tv_msg_confirm);
            textViewConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定按钮搜索结果，并且关闭popupWindow
                    searchExceptionList();
                    // Dismissing also fires the dismiss listener, which restores the window's
                    // opacity.
                    mPopupWindow.dismiss();
                }
            });

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setAnimationStyle(R.style.AnimRight);
            //设置背景，使点击外部可关闭
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            //添加pop窗口关闭事件
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1f;
                    getActivity().getWindow().setAttributes(params);
                }
            });
        }
    }

    /**
     * Reads the plate text only at confirm time, switches to tab 0 so the result is visible, and
     * hands the filters to that tab's fragment. Either date may be null when left empty, and
     * mSelectPass is passed as this fragment's own list.
     */
    private void searchExceptionList() {
        mSelectPlate = mEtMsgPlate.getText().toString();
        mVpMsgList.setCurrentItem(0);
        mPassExcFragment.showSearchResult(mSelectPass, mSelectPlate, mStartDate, mEndDate);
    }

    /**
     * The picker opens on the date already chosen for the tapped field, or on the current time if
     * that field has none.
     */
    private void initTimePicer() {
        Date initDate = new Date();
        if (CURRENT_FLAG == START_FLAG && mStartDate != null) {
            initDate = mStartDate;
        }
        if (CURRENT_FLAG == END_FLAG && mEndDate != null) {
            initDate = mEndDate;
        }
        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Setting a start date also sets the end to exactly two days later, replacing any
                // end chosen before: a start of 10:00 on day 1 gives an end of 10:00 on day 3.
                if (CURRENT_FLAG == START_FLAG) {
                    mStartDate = date;
                    TextViewUtils.setSpeText(getActivity(), mEditTextStart, "", R.style.TextNormalStyle,
                            TimeTools.longToTimeStr(mStartDate.getTime()), R.style.TextNormalStyle);
                    long timeEnd = mStartDate.getTime() + DateUtils.DAY_IN_MILLIS * 2;
                    mEndDate = new Date(timeEnd);
                    TextViewUtils.setSpeText(getActivity(), mEditTextEnd, "", R.style.TextNormalStyle,
                            TimeTools.longToTimeStr(mEndDate.getTime()), R.style.TextNormalStyle);
                } else if (CURRENT_FLAG == END_FLAG) {
                    if (mStartDate == null) {
                        showMsg(R.string.msg_time_tip);
                    } else {
                        boolean flag = false;
                        if (mStartDate != null) {
                            // The offset counts whole days, cut toward zero by integer division.
                            // An end 2 days 23 hours after the start gives 2 and is accepted, 3
                            // days gives 3 and is rejected, and any end before the start is
                            // rejected.
                            long timeOffset = (date.getTime() - mStartDate.getTime()) / 1000 / 60 / 60 / 24;
                            if (timeOffset > 2 || date.before(mStartDate)) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            showMsg(R.string.msg_search_time);
                        } else {
                            mEndDate = date;
                            TextViewUtils.setSpeText(getActivity(), mEditTextEnd, "", R.style.TextNormalStyle,
                                    TimeTools.longToTimeStr(mEndDate.getTime()), R.style.TextNormalStyle);
                        }
                    }
                }
            }

            @Override
            public void onDateTimeCancel() {
            }
        };

        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(listener)
                .setInitialDate(initDate)
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /**
     * Serves tabs from the shared mTabData list: getItem returns the fragment created in
     * initShowData instead of making a new one, and the tab indicator draws each title through
     * createTabView and setupTabView.
     */
    class MsgPagerAdapter extends FragmentStatePagerAdapter implements CustomTabAdapter {
        List<TabBaseMoudle> mTabData;

        public MsgPagerAdapter(FragmentManager fm, List<TabBaseMoudle> data) {
            super(fm);
            mTabData = data;
        }


        @Override
        public Fragment getItem(int position) {
            return mTabData.get(position).getBaseFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabData.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mTabData == null ? 0 : mTabData.size();
        }

        @Override
        public View createTabView(ViewGroup viewGroup) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_title, viewGroup, false);
            return view;
        }

        @Override
        public void setupTabView(View convertView, int position, boolean isSelected) {
            TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);
            TabBaseMoudle moudle = mTabData.get(position);
            textView.setText(moudle.getTitle());
            // The selected state goes on both the tab view and its text, so state-dependent
            // drawables follow the current page; tab 0 gets the left selector background and every
            // later tab the right one.
            convertView.setSelected(isSelected);
            textView.setSelected(isSelected);
            if (position == 0) {
                textView.setBackgroundResource(R.drawable.selector_msg_tab_left);
            } else {
                textView.setBackgroundResource(R.drawable.selector_msg_tab_right);
            }
        }
    }

}
