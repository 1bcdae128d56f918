/*
 * Shows a grouped contact list fetched from the server and a live search over it. Becoming visible
 * clears both lists and calls loadMailListData, which fills mDatas with groups, expands them and
 * flattens every group's entries into mMailInfoList. Typing switches to a separate result list:
 * executeSearch copies mMailInfoList and runs TextListSearchHandle on a new thread through
 * QuickSearchHandler. Matches that start with the key come before those that only contain it, each
 * ordered by name length, and names are also matched through a spelling built from GBK bytes by
 * getSpells, getFirstLetter and convert. An empty layout stands in for either list when nothing is
 * found or loading fails.
 */
package com.pelrolio.robot.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MailListAdapter;
import com.pelrolio.robot.adapter.MailSearchAdapter;
import com.pelrolio.robot.apis.WyglService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.QuickSearchHandler;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.MailListBean;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MailListFragment extends LazyFragment {
    /**
     * Subtracted from each GBK byte in convert before the two bytes are combined into one code.
     */
    static final int GB_SP_DIFF = 160;
    @Inject
    WyglService mService;
    @Bind(R.id.eLv_mailList)
    ExpandableListView mElvMailList;
    private MailListAdapter mMailAdapter;
    //所有通讯录人员
    private List<MailListBean> mDatas = new ArrayList<>();
    @Bind(R.id.lv_search_mailList)
    ListView mLvSearch;
    @Bind(R.id.tv_cancelSearch_mailList)
    TextView mTvCancelSearch;
    @Bind(R.id.rl_searchLayout_mailList)
    RelativeLayout mRlSearchLayout;
    /**
     * Every entry of every group in mDatas, flattened by initSearchData; executeSearch searches a
     * copy of it.
     */
    private List<MailListBean.MailInfo> mMailInfoList = new ArrayList<>();
    private QuickSearchHandler mQuickSearchUtil = new QuickSearchHandler();
    /**
     * Keeps the previous key and result across calls, so this one instance is shared by every
     * search the fragment runs.
     */
    private TextListSearchHandle mQueryHandler = new TextListSearchHandle();
    @Bind(R.id.dividerLine_mailList)
    View mDividerLine;
    @Inject
    DataManager mDataManager;
    @Bind(R.id.et_search_mailList)
    EditText mEtSearchMailList;
    @Bind(R.id.ll_dataLayout_mailList)
    LinearLayout mLlDataLayoutMailList;
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @Bind(R.id.btn_empty_action)
    Button mBtnEmptyAction;
    @Bind(R.id.rl_emptyLayout_mailList)
    RelativeLayout mRlEmptyLayoutMailList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_mail_list;
    }

    @Override
    public void initContentView() {
        // A null indicator removes the default expand arrow; handleParentElv keeps every group
        // open anyway.
        mElvMailList.setGroupIndicator(null);
        // The adapter is built over mDatas itself, and later loads change that list in place and
        // call notifyDataSetChanged rather than replacing the adapter.
        mMailAdapter = new MailListAdapter(getActivity(), mDatas);
        mElvMailList.setAdapter(mMailAdapter);
        setBarTitle(R.string.main_name_mail);
        setLeftVisible(View.GONE);
        Utils.setImageHint(mEtSearchMailList, getActivity(), getString(R.string.mail_search_hint),
                R.mipmap.ic_search, getResources().getDimension(R.dimen.font14));
        mEtSearchMailList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box returns to the grouped list; any other text enters search mode and
                // starts a search, so every edit queues a new search.
                String searchKey = s.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    showSearchResult(false);
                } else {
                    showSearchResult(true);
                    executeSearch(searchKey);
                }
            }
        });
        mTvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which is what
                // leaves search mode.
                mEtSearchMailList.setText("");
            }
        });
        mIvEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state icon retries the load; both lists are cleared first
                // because the load appends to mDatas.
                mDatas.clear();
                mMailInfoList.clear();
                loadMailListData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the load when the hint arrives before the views are bound or after
        // onDestroyView unbound them; both lists are cleared first because the load appends to
        // mDatas, and the list is told at once.
        if (isVisibleToUser && mElvMailList != null) {
            mDatas.clear();
            mMailInfoList.clear();
            mMailAdapter.notifyDataSetChanged();
            loadMailListData();
        }
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dependencies are injected here, so mService and mDataManager stay null until
        // onViewCreated has run, and loadMailListData must not be reached before that.
        App.getInjectGraph().inject(this);
        convertToContentView();
    }

    /**
     * 加载通讯录
     */
    private void loadMailListData() {
        // The dialog is closed on every path below: empty data, a server failure and a thrown
        // error.
        ProgressDlgHelper.openDialog(getActivity());
        // The request runs on an io thread and its callbacks on the main thread, since they change
        // views.
        mService.getMailList(mDataManager.getUnitId(), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<MailListBean>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<MailListBean>> response) {
                        // A null or empty data list shows the load-empty state and leaves mDatas
                        // as it was before the call.
                        if (response.getData() == null || response.getData().size() == 0) {
                            mLlDataLayoutMailList.setVisibility(View.GONE);
                            mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                            mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                            mTvEmptyHint.setText(R.string.load_empty);
                            ProgressDlgHelper.closeDialog();
                            return;
                        }
                        mLlDataLayoutMailList.setVisibility(View.VISIBLE);
                        mRlEmptyLayoutMailList.setVisibility(View.GONE);
                        // Appends rather than replaces, which is why callers clear mDatas first.
                        // Groups are expanded and the search source rebuilt only after the adapter
                        // has been told of the new data.
                        mDatas.addAll(response.getData());
                        mMailAdapter.notifyDataSetChanged();
                        handleParentElv();
                        initSearchData(mDatas);
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<MailListBean>> response) {
                        super.onFailedCall(response);
                        // The server's description is shown, then the same empty state as for an
                        // empty result.
                        showMsg(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_empty);
                        mTvEmptyHint.setText(R.string.load_empty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error, such as a network failure, gets the no-internet icon and
                        // text instead of the load-empty ones.
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                        mLlDataLayoutMailList.setVisibility(View.GONE);
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                        mIvEmptyIcon.setImageResource(R.mipmap.icon_no_internet);
                        mTvEmptyHint.setText(R.string.no_internet);
                    }
                });
    }

    private void showSearchResult(boolean show) {
        if (show) {
            mElvMailList.setVisibility(View.GONE);
            mLvSearch.setVisibility(View.VISIBLE);
            mTvCancelSearch.setVisibility(View.VISIBLE);
            // Search mode hides the action bar and colours the search strip. The else branch
            // restores the default bar, the title and the hidden back button, and also hides any
            // empty state a search left showing.
            setActionBarType(CommunityFragment.ActionBarType.NONE);
            mRlSearchLayout.setBackgroundColor(getResources().getColor(R.color.main_primary));
            mDividerLine.setVisibility(View.VISIBLE);
        } else {
            mRlEmptyLayoutMailList.setVisibility(View.GONE);
            mElvMailList.setVisibility(View.VISIBLE);
            mLvSearch.setVisibility(View.GONE);
            mTvCancelSearch.setVisibility(View.GONE);
            setActionBarType(CommunityFragment.ActionBarType.DEFAULT);
            setLeftVisible(View.GONE);
            setBarTitle(R.string.main_name_mail);
            mRlSearchLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
            mDividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 执行快速搜索
     */
    private void executeSearch(final String key) {
        // A snapshot, because the search runs on another thread while a reload may clear
        // mMailInfoList.
        final List<MailListBean.MailInfo> searchSource = new ArrayList<>(mMailInfoList);
        mQuickSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<MailListBean.MailInfo>>() {
            @Override
            public void progress() {
                //线程中处理搜索结果
                Thread pThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<MailListBean.MailInfo> result = mQueryHandler.executeSearch(key, searchSource);
                        notifyProgressEnd(result);
                    }
                });
                pThread.start();
            }

            @Override
            public void refreshUI(List<MailListBean.MailInfo> data) {
                // A new adapter is created for each result.
                mLvSearch.setAdapter(new MailSearchAdapter(getActivity(), data));
                if (data.size() == 0) {
                    // For an empty result the empty state appears only if the search list was
                    // visible, that is, search mode was still on.
                    if (mLvSearch.getVisibility() == View.VISIBLE) {
                        mRlEmptyLayoutMailList.setVisibility(View.VISIBLE);
                    }
                    mLvSearch.setVisibility(View.GONE);
                    mIvEmptyIcon.setImageResource(R.mipmap.icon_search_empty);
                    mTvEmptyHint.setText(R.string.search_empty);
                } else {
                    mRlEmptyLayoutMailList.setVisibility(View.GONE);
                    // The cancel button is visible only in search mode, so a result that arrives
                    // after the box was cleared does not bring the search list back.
                    if (mTvCancelSearch.getVisibility() == View.VISIBLE) {
                        mLvSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化需要搜索的数据源
     */
    private void initSearchData(List<MailListBean> dataList) {
        // Cleared first so repeated loads do not duplicate entries; each group's getList is added
        // in group order.
        mMailInfoList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            mMailInfoList.addAll(dataList.get(i).getList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; the null check in setUserVisibleHint relies on
        // this.
        ButterKnife.unbind(this);
    }


    /**
     * 搜索处理逻辑
     */
    public class TextListSearchHandle implements Comparator<MailListBean.MailInfo> {
        /**
         * The last result and key, reused when the same key comes again.
         */
        List<MailListBean.MailInfo> mPreRetList;
        String mPreSearchKey = "";

        public List<MailListBean.MailInfo> executeSearch(String key, List<MailListBean.MailInfo> listSearchTarget) {
            // A repeated non-empty key returns the earlier list without rescanning, even if the
            // source list has changed since.
            if (!TextUtils.isEmpty(mPreSearchKey) && mPreSearchKey.equals(key)) { // 关键字与上次相同时返回缓存结果
                return mPreRetList;
            }

            // An empty key yields null.
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            if (null != listSearchTarget) {
                List<MailListBean.MailInfo> listStart = new ArrayList<>(); //需要放到前部分显示的list
                List<MailListBean.MailInfo> listContanins = new ArrayList<>(); //需要放到后部分显示的list
                for (int i = 0; i < listSearchTarget.size(); i++) {
                    MailListBean.MailInfo mailInfo = listSearchTarget.get(i);
                    //首字母搜索
                    if ((key.charAt(0) <= 'Z' && key.charAt(0) >= 'A') || (key.charAt(0) <= 'z' && key.charAt(0) >= 'a')) {
                        key = key.toLowerCase();
                        if (mailInfo.getName().trim().toLowerCase().startsWith(key)) {
                            listStart.add(mailInfo);
                        } else if (getSpells(mailInfo.getName()).startsWith(key)) {
                            listStart.add(mailInfo);
                        } else if (getSpells(mailInfo.getName()).contains(key)) {
                            listContanins.add(mailInfo);
                        }
                    } else if (!TextUtils.isEmpty(mailInfo.getName())) {
                        if (mailInfo.getName().trim().startsWith(key)) {
                            //为true，表示算法匹配成功
                            listStart.add(mailInfo);
                        } else if (mailInfo.getName().trim().contains(key)) {
                            //为true，表示算法匹配成功
                            listContanins.add(mailInfo);
                        }
                    }

                }

                //如果前面的list已经有起始匹配的，那么优先显示这个list，再显示前部分包含key值的list
                if (listStart.size() > 0) {
                    // Collections.sort is stable, so entries whose names have equal length keep
                    // their source order.
                    Collections.sort(listStart, this);
                }
                if (listContanins.size() > 0) {
                    Collections.sort(listContanins, this);
                    // Start matches come first, then contains matches, each group sorted shortest
                    // name first. For example, start matches with name lengths 3 and 2 plus a
                    // contains match of length 2 end up ordered 2, 3, 2.
                    listStart.addAll(listContanins);
                }

                mPreRetList = listStart;
                return mPreRetList;
            }
            // A null source returns the previous result unchanged.
            return mPreRetList;
        }

        /**
         * 按名字长短排序
         */
        @Override
        public int compare(MailListBean.MailInfo lhs, MailListBean.MailInfo rhs) {
            //按照长短排序
            if (lhs.getName().length() > rhs.getName().length()) {
                return 1;
            } else if (lhs.getName().length() < rhs.getName().length()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private void handleParentElv() {
        // Every group is expanded after each load, and the click listener returns true to consume
        // group clicks, so groups cannot be collapsed.
        for (int i = 0; i < mDatas.size(); i++) {
            mElvMailList.expandGroup(i);
        }
        mElvMailList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private String getSpells(String name) {
        StringBuffer strBuffer = new StringBuffer();
        for (int j = 0; j < name.length(); j++) {
            char ch = name.charAt(j);
            // Characters below 128 are kept as they are; any other character is replaced by the
            // letter from getFirstLetter, or kept when that returns null. The result is not
            // lowercased, so letters already in the name keep their case.
            if (ch >> 7 == 0) {
                strBuffer.append(ch);
            } else {
                Character spell = getFirstLetter(ch);
                strBuffer.append(spell != null ? String.valueOf(spell) : String.valueOf(ch));
            }
        }
        return strBuffer.toString();
    }

    public Character getFirstLetter(char chs) {
        byte[] uniCode = null;
        try {
            // Encodes the one character in GBK. A first byte in the range 1 to 127 means no
            // conversion is needed and null is returned; otherwise the bytes go to convert.
            uniCode = String.valueOf(chs).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // Returning null here makes getSpells keep the original character.
            e.printStackTrace();
            return null;
        }
        if (uniCode[0] < 128 && uniCode[0] > 0) {
            return null;
        } else {
            return convert(uniCode);
        }
    }

    /**
     * Lower bounds of consecutive code ranges. Range i runs from entry i up to, but not including,
     * entry i+1 and maps to firstLetter[i], so there is one more bound than there are letters (24
     * against 23).
     */
    final static int[] secPosValueList = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
            4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    final static char[] firstLetter = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'w', 'x', 'y', 'z'};

    // 根据GBK区位码取拼音首字母
    char convert(byte[] bytes) {
        // Returned when the code falls in no range; getSpells then appends '-' in place of the
        // character.
        char result = '-';
        int secPosValue = 0;
        int i;
        for (i = 0; i < bytes.length; i++) {
            // Changes the caller's array in place. The compound assignment narrows back to byte: a
            // byte read as -80 gives -240, which wraps to 16, the same as its unsigned value 176
            // minus 160.
            bytes[i] -= GB_SP_DIFF;
        }
        // Example: bytes 16 and 1 after subtraction give 16*100 + 1 = 1601, which lies in the
        // first range [1601, 1637) and yields 'a'.
        secPosValue = bytes[0] * 100 + bytes[1];
        // Stops at 23 so that secPosValueList[i + 1] never reads past the last bound.
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }
        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates to LazyFragment.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

}
