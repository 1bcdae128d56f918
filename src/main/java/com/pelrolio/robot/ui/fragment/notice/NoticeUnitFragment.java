/*
 * Shows a paged list of units that a notice can target and lets the user mark each unit selected,
 * unselected or partially covered. Each change is mirrored into static lists on
 * NoticeCreateFragment: mChoosenBeanList, mSelectedList, mIgnoreBeanList and mHalfList. loadData
 * fetches a page, snapshots each unit into mOrignalList, restores each unit's scope type from
 * those shared lists, and then writes the page back into them. Row icons, the all toggle and
 * results from NoticeBuildFragment each edit both a Unit's scope type string and those lists.
 * onBackPressed compares current units against the snapshot and tags unchanged selections with the
 * building code "noChange".
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.NoticeIgnoreBean;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scope types are strings: "0" pairs with an entry in mIgnoreBeanList and "1" with an entry in
 * mSelectedList. loadData restores "2" from mHalfList. "3" comes only from a NoticeBuildFragment
 * result, which also adds the unit to mHalfList.
 */
public class NoticeUnitFragment extends BaseListFragment implements View.OnClickListener {
    public static final String TAG = "NoticeUnitFragment";
    /**
     * True only while every loaded unit has scope type "1". It decides whether a tap on the all
     * icon clears every unit or selects every unit. It starts true and is lowered by loadData, row
     * clicks and build results whenever a unit is not "1".
     */
    private boolean mIsAllChoose = true;
    /**
     * Request code used when opening NoticeBuildFragment; onFragmentResult ignores results
     * carrying any other code.
     */
    public static final int UNIT_CODE = 330;

    @Bind(R.id.rl_bottomLayout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.iv_all_notice)
    ImageView mIvAll;
    @Bind(R.id.tv_done_notice)
    TextView mDone;

    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService mBasedataService;

    /**
     * Backing list of the adapter; its Unit objects are edited in place when scope types change.
     */
    List<Unit> mData = new ArrayList<>();
    /**
     * Snapshot copies taken at load time, index-aligned with mData; onBackPressed calls get(i) for
     * every index of mData, so this list must be at least as long as mData.
     */
    List<Unit> mOrignalList = new ArrayList<>();
    /**
     * Read from the request extras in loadData and forwarded to the server query and to
     * NoticeBuildFragment.
     */
    private String mNoticeId = "";

    /**
     * Injects mDataManager and mBasedataService at construction so both are set before loadData
     * uses them.
     */
    public NoticeUnitFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.notice_unit_select);
        // Shows the bar that holds the all toggle and the done button; both use this fragment's
        // onClick.
        mBottomLayout.setVisibility(View.VISIBLE);
        mIvAll.setOnClickListener(this);
        mDone.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows when the page becomes visible, so icons follow scope types that changed
        // while it was hidden.
        if (isVisibleToUser) {
            if (getAdapter() != null)
                getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // The header is inflated without a parent and placed above the unit rows.
        View HeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notice_unit, null);
        mListView.addHeaderView(HeadView);
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));
        // The resource id -1 is never used because getView is overridden and inflates
        // item_notice_unit itself; the adapter reads mData directly, so in-place edits appear
        // after notifyDataSetChanged.
        return new ArrayAdapter<Unit>(getActivity(), -1, mData) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                // Standard holder pattern: a new row inflates and caches its child views, and a
                // recycled row reuses the cached holder from its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice_unit, parent, false);
                    holder = new ViewHolder();
                    holder.mItemImg = (ImageView) convertView.findViewById(R.id.item_notice_unit_iv);
                    holder.mItemIv = (TextView) convertView.findViewById(R.id.item_notice_unit_tv);
                    holder.mIvArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_noticeRange);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final Unit item = getItem(position);
                final ViewHolder finalHolder = holder;
                holder.mIvArrow.setVisibility(View.VISIBLE);
                final NoticeIgnoreBean noticeIgnoreBean;
                noticeIgnoreBean = new NoticeIgnoreBean();
                // Unit ids are strings parsed as int; a non-numeric id throws
                // NumberFormatException while this row binds.
                noticeIgnoreBean.setUnitId(Integer.parseInt(item.getId()));
                noticeIgnoreBean.setUnitName(item.getName());
                noticeIgnoreBean.setBuildingCode("");
                noticeIgnoreBean.setRoomCode("");

                // Icon per scope type: empty and "1" show wode_btn_xuanze_pre, "0" shows
                // wode_btn_xuanze, and "2" and "3" show wode_btn_xuanze_half. Any other value
                // keeps whatever icon the recycled view had.
                if (TextUtils.isEmpty(item.getScopeType())) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else if (item.getScopeType().equals("0")) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                } else if (item.getScopeType().equals("1")) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else if (item.getScopeType().equals("2")) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_half);
                } else if (item.getScopeType().equals("3")) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_half);
                }
                // Tapping the icon moves a "0" unit to "1". It moves a "1", "2" or "3" unit to
                // "0", so a partial unit is cleared rather than completed.
                holder.mItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty scope type matches neither branch, so tapping such a row
                        // changes nothing.
                        if (item.getScopeType().equals("0")) {
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            item.setScopeType("1");

                            // Rechecks every loaded unit after this change. Example: with units
                            // "1", "1", "0", tapping the third makes all three "1", so isAll stays
                            // true and the all icon is lit.
                            boolean isAll = true;
                            for (int i = 0; i < mData.size(); i++) {
                                Unit unit = mData.get(i);
                                if (!unit.getScopeType().equals("1")) {
                                    isAll = false;
                                }
                            }
                            mIsAllChoose = isAll;
                            if (isAll) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            }

                            // Looks for the first chosen bean with this unit id. If that bean was
                            // marked "unSelect", clearing its building code revives it, and the
                            // break keeps a second bean for the unit from being added.
                            boolean flag = false;
                            for (int i = 0; i < NoticeCreateFragment.mChoosenBeanList.size(); i++) {
                                NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                if ((item.getId().equals("" + bean.getUnitId())) && bean.getBuildingCode().equals("unSelect")) {
                                    bean.setBuildingCode("");
                                }

                                if (item.getId().equals("" + bean.getUnitId())) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                NoticeCreateFragment.mChoosenBeanList.add(noticeIgnoreBean);
                            }

                            // Adds a unit-level entry to mSelectedList only when no entry for this
                            // unit id exists yet.
                            boolean mIsContain = false;
                            for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                if (item.getId().equals("" + NoticeCreateFragment.mSelectedList.get(j).getUnitId())) {
                                    mIsContain = true;
                                    break;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(item.getId()));
                                bean.setUnitName(item.getName());
                                bean.setBuildingCode("");
                                bean.setRoomCode("");
                                NoticeCreateFragment.mSelectedList.add(bean);
                            }

                            // The loop runs backwards so that removing an element does not shift
                            // an unvisited one into the current index.
                            for (int i = NoticeCreateFragment.mIgnoreBeanList.size() - 1; i >= 0; i--) {
                                if (item.getId().equals("" + NoticeCreateFragment.mIgnoreBeanList.get(i).getUnitId())) {
                                    NoticeCreateFragment.mIgnoreBeanList.remove(i);
                                }
                            }
                        } else if (item.getScopeType().equals("1") || item.getScopeType().equals("2") || item.getScopeType().equals("3")) {
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                            item.setScopeType("0");

                            boolean mIsContain = false;
                            for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                if (item.getId().equals("" + NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId())) {
                                    mIsContain = true;
                                    break;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(item.getId()));
                                bean.setUnitName(item.getName());
                                bean.setBuildingCode("");
                                bean.setRoomCode("");
                                NoticeCreateFragment.mIgnoreBeanList.add(bean);
                            }

                            for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                                if (item.getId().equals("" + NoticeCreateFragment.mSelectedList.get(j).getUnitId())) {
                                    NoticeCreateFragment.mSelectedList.remove(j);
                                }
                            }

                            for (int j = NoticeCreateFragment.mHalfList.size() - 1; j >= 0; j--) {
                                if (item.getId().equals("" + NoticeCreateFragment.mHalfList.get(j).getUnitId())) {
                                    NoticeCreateFragment.mHalfList.remove(j);
                                }
                            }

                            // Any cleared unit means not all units are chosen, so the toggle icon
                            // is reset without rescanning.
                            mIsAllChoose = false;

                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);

                            // Beans for this unit with an empty, "unSelect" or "noChange" building
                            // code are kept but tagged "unSelect". Beans carrying any other
                            // building code are removed. The loop runs backwards because of the
                            // removals.
                            for (int k = NoticeCreateFragment.mChoosenBeanList.size() - 1; k >= 0; k--) {
                                NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mChoosenBeanList.get(k);
                                if (item.getId().equals("" + ignoreBean.getUnitId()) && (TextUtils.isEmpty(ignoreBean.getBuildingCode()) || ignoreBean.getBuildingCode().equals("unSelect") || ignoreBean.getBuildingCode().equals("noChange"))) {
                                    ignoreBean.setBuildingCode("unSelect");
                                } else if (item.getId().equals("" + ignoreBean.getUnitId()) && !TextUtils.isEmpty(ignoreBean.getBuildingCode())) {
                                    NoticeCreateFragment.mChoosenBeanList.remove(k);
                                }
                            }
                        }
                    }
                });
                holder.mItemIv.setText(item.getName());
                // Tapping the unit name opens NoticeBuildFragment for this unit and waits for its
                // result under UNIT_CODE.
                holder.mItemIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Request request = new Request();
                        request.setClass(NoticeBuildFragment.class);
                        request.putExtra("unitId", item.getId());
                        request.putExtra("noticeId", mNoticeId);
                        // onFragmentResult indexes mData with the result's "position" extra, so
                        // the row position sent here is the index it expects back.
                        request.putExtra("position_build", position);
                        request.putExtra("UNIT_NAME", item.getName());
                        // isSelected is 1 for "1" and 2 for "0"; for "2", "3" or an empty scope
                        // type the extra is not sent.
                        if (item.getScopeType().equals("1")) {
                            request.putExtra("isSelected", 1);
                        } else if (item.getScopeType().equals("0")) {
                            request.putExtra("isSelected", 2);
                        }
                        startFragmentForResult(request, UNIT_CODE);
                    }
                });
                return convertView;
            }

            // Holds the three child views of a row so a recycled view skips the findViewById
            // calls.
            class ViewHolder {
                ImageView mItemImg;
                TextView mItemIv;
                ImageView mIvArrow;
            }
        };

    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        mNoticeId = getRequest().getStringExtra("noticeId");
        // The request runs on the io scheduler and is observed on the main thread, because the
        // callbacks touch the adapter and mIvAll.
        mBasedataService.findUnitListWithRight(null, pageIndex, pageNumber, mDataManager.getToken()
                , mNoticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Unit>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<Unit> response) {
                        // Hands the page to the base list, which fills mData before the loops
                        // below read it.
                        onDataLoadFinish(mData, response.getListData());

                        for (int i = 0; i < mData.size(); i++) {
                            Unit unit = mData.get(i);
                            // A field-by-field copy, so later in-place scope type edits on the
                            // mData unit leave the snapshot unchanged.
                            Unit originalUnit = new Unit();
                            originalUnit.setScopeType(unit.getScopeType());
                            originalUnit.setAddress(unit.getAddress());
                            originalUnit.setCityCode(unit.getCityCode());
                            originalUnit.setDetail(unit.getDetail());
                            originalUnit.setId(unit.getId());
                            originalUnit.setName(unit.getName());
                            originalUnit.setLat(unit.getLat());
                            originalUnit.setLng(unit.getLng());
                            originalUnit.setProvinceName(unit.getProvinceName());
                            originalUnit.setProvinceCode(unit.getProvinceCode());
                            originalUnit.setCityName(unit.getCityName());
                            originalUnit.setTownCode(unit.getTownCode());
                            originalUnit.setTownName(unit.getTownName());
                            // Snapshots are only appended for indices past the current snapshot
                            // length. Example: a first page of 10 units fills indices 0–9, and a
                            // second page that brings mData to 20 adds only 10–19.
                            if (i >= mOrignalList.size()) {
                                mOrignalList.add(mOrignalList.size(), originalUnit);
                            }

                            /**
                             * 通知公告回显单元
                             */
                            for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                if (unit.getId().equals("" + ignoreBean.getUnitId())) {
                                    unit.setScopeType("0");
                                }
                            }
                            for (int k = 0; k < NoticeCreateFragment.mSelectedList.size(); k++) {
                                NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mSelectedList.get(k);
                                if (unit.getId().equals("" + ignoreBean.getUnitId())) {
                                    unit.setScopeType("1");
                                }
                            }
                            for (int l = 0; l < NoticeCreateFragment.mHalfList.size(); l++) {
                                NoticeIgnoreBean bean = NoticeCreateFragment.mHalfList.get(l);
                                if (unit.getId().equals("" + bean.getUnitId())) {
                                    unit.setScopeType("2");
                                }
                            }
                        }

                        // The second pass writes the page back into the shared lists. Units not
                        // "0" get a unit-level chosen bean, and "1" units also get a selected
                        // entry. "0" units go to mIgnoreBeanList unless mSelectedList holds them.
                        for (int k = 0; k < mData.size(); k++) {
                            Unit mUnit = mData.get(k);
                            if (!mUnit.getScopeType().equals("0")) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(mUnit.getId()));
                                bean.setUnitName(mUnit.getName());
                                bean.setBuildingCode("");
                                bean.setRoomCode("");

                                boolean mIsChosen = false;
                                for (int i = 0; i < NoticeCreateFragment.mChoosenBeanList.size(); i++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                    // A chosen bean only counts here when it is unit-level,
                                    // meaning its building code is empty, "unSelect" or
                                    // "noChange".
                                    if (mUnit.getId().equals("" + choosenBean.getUnitId()) && (TextUtils.isEmpty(choosenBean.getBuildingCode()) || choosenBean.getBuildingCode().equals("unSelect") || choosenBean.getBuildingCode().equals("noChange"))) {
                                        mIsChosen = true;
                                        break;
                                    }
                                }
                                if (!mIsChosen) {
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }

                                if (mUnit.getScopeType().equals("1")) {
                                    boolean mIsSelect = false;
                                    for (int m = 0; m < NoticeCreateFragment.mSelectedList.size(); m++) {
                                        if (mUnit.getId().equals("" + NoticeCreateFragment.mSelectedList.get(m).getUnitId())) {
                                            mIsSelect = true;
                                            break;
                                        }
                                    }
                                    if (!mIsSelect) {
                                        // This is the same bean object that may have just been
                                        // added to mChoosenBeanList, so both lists then share one
                                        // instance.
                                        NoticeCreateFragment.mSelectedList.add(bean);
                                    }
                                }
                            } else {
                                boolean mIgnore = false;
                                for (int i = 0; i < NoticeCreateFragment.mSelectedList.size(); i++) {
                                    if (mUnit.getId().equals("" + NoticeCreateFragment.mSelectedList.get(i).getUnitId())) {
                                        mIgnore = true;
                                        break;
                                    }
                                }
                                if (!mIgnore) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mUnit.getId()));
                                    bean.setUnitName(mUnit.getName());
                                    bean.setBuildingCode("");
                                    bean.setRoomCode("");
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }
                            }

                            // Any unit that is not "1" clears the all flag and icon. This pass
                            // never sets the flag back to true.
                            if (!mUnit.getScopeType().equals("1")) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                                mIsAllChoose = false;
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<Unit> response) {
                        // A failed response is reported through the base action and then to the
                        // list so it can end its loading state.
                        super.onFailedCall(response);

                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Errors thrown by the request go to ThrowableAction first and are then
                        // printed.
                        super.onError(throwable);

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    /**
     * Row clicks do nothing; interaction goes through the icon and name listeners set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * A unit whose snapshot type was non-empty and not "0", and whose current type still equals
     * it, has the first matching chosen bean with an empty or "unSelect" building code tagged
     * "noChange". Example: a unit loaded as "1" and left untouched ends up "noChange".
     */
    @Override
    public void onBackPressed() {
        for (int i = 0; i < mData.size(); i++) {
            Unit currentUnit = mData.get(i);
            Unit origalUnit = mOrignalList.get(i);

            if (!TextUtils.isEmpty(origalUnit.getScopeType()) && !origalUnit.getScopeType().equals("0")) {
                if (currentUnit.getScopeType().equals(origalUnit.getScopeType())) {
                    for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                        NoticeIgnoreBean chooseBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                        if (currentUnit.getId().equals("" + chooseBean.getUnitId()) && (TextUtils.isEmpty(NoticeCreateFragment.mChoosenBeanList.get(j).getBuildingCode()) || NoticeCreateFragment.mChoosenBeanList.get(j).getBuildingCode().equals("unSelect"))) {
                            chooseBean.setBuildingCode("noChange");
                            break;
                        }
                    }
                }
            }
        }
        // Tagging happens before the base back handling so the shared lists are settled first.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NoticeIgnoreBean bean;
        switch (v.getId()) {
            case R.id.iv_all_notice:
                // When everything is chosen, a tap clears every unit. Otherwise a tap selects
                // every loaded unit.
                if (mIsAllChoose) {
                    // This marks every bean in mChoosenBeanList as "unSelect", including beans for
                    // units that are not on this page.
                    for (int i = 0; i < NoticeCreateFragment.mChoosenBeanList.size(); i++) {
                        NoticeCreateFragment.mChoosenBeanList.get(i).setBuildingCode("unSelect");
                    }

                    boolean mIsContain;
                    // Each unit becomes "0", is recorded once in mIgnoreBeanList and is removed
                    // from the selected and half lists, mirroring a single row being cleared.
                    for (int i = 0; i < mData.size(); i++) {
                        Unit item = mData.get(i);
                        item.setScopeType("0");
                        getAdapter().notifyDataSetChanged();

                        mIsContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                            if (item.getId().equals("" + NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId())) {
                                mIsContain = true;
                                break;
                            }
                        }
                        if (!mIsContain) {
                            bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(item.getId()));
                            bean.setUnitName(item.getName());
                            bean.setBuildingCode("");
                            bean.setRoomCode("");
                            NoticeCreateFragment.mIgnoreBeanList.add(bean);
                        }
                        for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                            if (item.getId().equals("" + NoticeCreateFragment.mSelectedList.get(j).getUnitId())) {
                                NoticeCreateFragment.mSelectedList.remove(j);
                            }
                        }
                        for (int j = NoticeCreateFragment.mHalfList.size() - 1; j >= 0; j--) {
                            if (item.getId().equals("" + NoticeCreateFragment.mHalfList.get(j).getUnitId())) {
                                NoticeCreateFragment.mHalfList.remove(j);
                            }
                        }
                    }

                    mIsAllChoose = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                } else {
                    // Every chosen bean with a matching unit id, not only the first, is revived by
                    // clearing its building code. A unit that has no chosen bean gets a new
                    // unit-level one.
                    for (int i = 0; i < mData.size(); i++) {
                        Unit item = mData.get(i);
                        boolean isContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                            NoticeIgnoreBean noticeIgnoreBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                            if (item.getId().equals("" + noticeIgnoreBean.getUnitId())) {
                                noticeIgnoreBean.setBuildingCode("");
                                isContain = true;
                                item.setScopeType("1");
                            }
                        }
                        if (!isContain) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(item.getId()));
                            noticeIgnoreBean.setUnitName(item.getName());
                            noticeIgnoreBean.setBuildingCode("");
                            noticeIgnoreBean.setRoomCode("");
                            NoticeCreateFragment.mChoosenBeanList.add(noticeIgnoreBean);
                        }

                        item.setScopeType("1");
                        getAdapter().notifyDataSetChanged();

                        // Each unit gets at most one selected entry and loses all ignore and half
                        // entries, mirroring a single row being selected.
                        boolean mIsSelect = false;
                        for (int l = 0; l < NoticeCreateFragment.mSelectedList.size(); l++) {
                            if (item.getId().equals("" + NoticeCreateFragment.mSelectedList.get(l).getUnitId())) {
                                mIsSelect = true;
                                break;
                            }
                        }
                        if (!mIsSelect) {
                            bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(item.getId()));
                            bean.setUnitName(item.getName());
                            bean.setBuildingCode("");
                            bean.setRoomCode("");
                            NoticeCreateFragment.mSelectedList.add(bean);
                        }
                        for (int k = NoticeCreateFragment.mIgnoreBeanList.size() - 1; k >= 0; k--) {
                            if (item.getId().equals("" + NoticeCreateFragment.mIgnoreBeanList.get(k).getUnitId())) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(k);
                            }
                        }
                        for (int k = NoticeCreateFragment.mHalfList.size() - 1; k >= 0; k--) {
                            if (item.getId().equals("" + NoticeCreateFragment.mHalfList.get(k).getUnitId())) {
                                NoticeCreateFragment.mHalfList.remove(k);
                            }
                        }
                    }
                    mIsAllChoose = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                }
                break;
            case R.id.tv_done_notice:
                // Closes this fragment; the shared lists already hold every change, so nothing
                // else is saved here.
                finish();
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        // Result code 11 closes this fragment as well. Code 12 with data applies the returned
        // scope to one unit.
        if (requestCode == UNIT_CODE) {
            if (resultCode == 11) {
                finish();
            } else if (resultCode == 12) {
                if (data != null) {
                    NoticeIgnoreBean bean;
                    // Missing extras default to scope 1 and position 0. A returned scope such as 2
                    // leaves the unit's type unchanged, but the list passes below still run.
                    int scopeType = data.getIntExtra("scopeType", 1);
                    int position = data.getIntExtra("position", 0);
                    // position must be a valid index into mData, or get throws.
                    Unit unit = mData.get(position);

                    if (scopeType == 0) {
                        unit.setScopeType("0");
                    } else if (scopeType == 1) {
                        unit.setScopeType("1");
                    } else if (scopeType == 3) {
                        unit.setScopeType("3");
                        boolean mIsChoose = false;
                        for (int i = 0; i < NoticeCreateFragment.mHalfList.size(); i++) {
                            NoticeIgnoreBean choosenBean = NoticeCreateFragment.mHalfList.get(i);
                            if (unit.getId().equals("" + choosenBean.getUnitId())) {
                                mIsChoose = true;
                                break;
                            }
                        }
                        if (!mIsChoose) {
                            NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                            noticeIgnoreBean.setUnitId(Integer.parseInt(unit.getId()));
                            noticeIgnoreBean.setUnitName(unit.getName());
                            noticeIgnoreBean.setBuildingCode("");
                            noticeIgnoreBean.setRoomCode("");
                            noticeIgnoreBean.setUnitName(unit.getName());
                            NoticeCreateFragment.mHalfList.add(noticeIgnoreBean);
                        }
                    }

                    getAdapter().notifyDataSetChanged();

                    // Only unit-level chosen beans, with an empty building code, are touched.
                    // Scope 0 moves such a bean into mIgnoreBeanList unless an entry with the same
                    // unit id and building code is already there. Scope 1 resets its codes.
                    for (int i = NoticeCreateFragment.mChoosenBeanList.size() - 1; i >= 0; i--) {
                        bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                        if (unit.getId().equals("" + bean.getUnitId()) && TextUtils.isEmpty(bean.getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.mChoosenBeanList.remove(i);

                                boolean mIgnoreContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                    if (bean.getUnitId().equals(ignoreBean.getUnitId()) && bean.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        mIgnoreContain = true;
                                        break;
                                    }
                                }
                                if (!mIgnoreContain) {
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }
                            } else if (scopeType == 1) {
                                bean.setBuildingCode("");
                                bean.setRoomCode("");
                            }
                        }
                    }
                    // Unit-level selected entries are removed for scope 0, with a fresh bean added
                    // to mIgnoreBeanList, and removed for scope 3.
                    for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                        bean = NoticeCreateFragment.mSelectedList.get(j);
                        if (unit.getId().equals("" + bean.getUnitId()) && TextUtils.isEmpty(bean.getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.mSelectedList.remove(j);
                                bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(unit.getId()));
                                bean.setBuildingCode("");
                                bean.setRoomCode("");
                                bean.setUnitName(unit.getName());
                                NoticeCreateFragment.mIgnoreBeanList.add(bean);
                            } else if (scopeType == 3) {
                                NoticeCreateFragment.mSelectedList.remove(j);
                            }
                        }
                    }
                    // Unit-level ignore entries are removed for scope 3. For scope 1 they are
                    // moved into mSelectedList. This runs after the scope-0 pass above has
                    // finished adding to mIgnoreBeanList.
                    for (int k = NoticeCreateFragment.mIgnoreBeanList.size() - 1; k >= 0; k--) {
                        bean = NoticeCreateFragment.mIgnoreBeanList.get(k);
                        if (unit.getId().equals("" + bean.getUnitId()) && TextUtils.isEmpty(bean.getBuildingCode())) {
                            if (scopeType == 3) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(k);
                            } else if (scopeType == 1) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(k);
                                NoticeCreateFragment.mSelectedList.add(bean);

                                // Chosen beans match on both unit id and building code. An
                                // "unSelect" chosen bean therefore differs from the empty-coded
                                // ignore bean, and the ignore bean itself is appended.
                                boolean mIsChoose = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    if (bean.getUnitId().equals(choosenBean.getUnitId()) && bean.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        choosenBean.setBuildingCode("");
                                        choosenBean.setRoomCode("");
                                        mIsChoose = true;
                                    }
                                }
                                if (!mIsChoose) {
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }
                            }
                        }
                    }
                    // Recomputes the all flag from scratch: it starts true and any loaded unit not
                    // "1" clears both the flag and the icon.
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    mIsAllChoose = true;
                    for (int i = 0; i < mData.size(); i++) {
                        Unit mUnit = mData.get(i);
                        if (!mUnit.getScopeType().equals("1")) {
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            mIsAllChoose = false;
                        }
                    }
                }
            }
        }
    }
}
