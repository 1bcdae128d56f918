/*
 * Lets the user choose which buildings of one unit a notice covers, keeping each building's choice
 * in its scope type string and mirroring it into four static lists owned by NoticeCreateFragment:
 * mChoosenBeanList, mSelectedList, mIgnoreBeanList and mHalfList, all matched on unit id plus
 * building code. loadData fetches the buildings, then reconciles them with those lists according
 * to the isSelected extra. The row icon, the all button and results from NoticeRoomFragment each
 * change building scopes and move the matching entries between the lists. Back returns one summary
 * scope for the whole unit, while the done button and a done result from the room screen close
 * with NOTICE_DONE.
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
import com.pelrolio.robot.models.bean.Build;
import com.pelrolio.robot.models.bean.NoticeIgnoreBean;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeBuildFragment extends BaseListFragment implements View.OnClickListener {

    public static final String TAG = "NoticeBuildFragment";

    /**
     * Field-injected by the constructor; supplies the findBuildingByUnitId call that loadData
     * subscribes to.
     */
    @Inject
    PropertyService mBasedataService;

    /**
     * Backing list of the ArrayAdapter built in createAdapter, which wraps this same list object,
     * so scope changes made on its items show after notifyDataSetChanged. Every pass in this class
     * indexes it by row position, and onFragmentResult reads it by the position a room screen
     * hands back.
     */
    List<Build> mData = new ArrayList<>();
    @Bind(R.id.rl_bottomLayout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.iv_all_notice)
    ImageView mIvAll;

    /**
     * Supplies the token sent with each building request.
     */
    @Inject
    DataManager mDataManager;

    /**
     * Mirrors the all-select icon: true shows the selected image and makes the next tap on the all
     * button clear every building, false makes that tap select every building. It starts true, and
     * the reconcile pass in loadData only ever clears it, so it stays true after a case-0 load
     * where every building comes back "1".
     */
    private boolean mIsAllChoose = true;
    /**
     * Unit id as a string from the request. It is parsed with Integer.parseInt whenever a row is
     * drawn, so a non-numeric value throws there.
     */
    private String mUnitId;
    /**
     * Sent with the server query and forwarded to NoticeRoomFragment when a building name is
     * tapped.
     */
    private String mNoticeId;
    /**
     * This unit's row position in the screen that opened this one, from the position_build extra
     * (-1 when absent); it is handed back unchanged in onBackPressed.
     */
    private int mPosition;

    /**
     * Read only in createAdapter, so loads rely on the adapter having been created; copied as the
     * unit name into many of the entries this class builds.
     */
    private String mUnitName;

    @Bind(R.id.tv_done_notice)
    TextView mDone;
    /**
     * Extra keys read from the request in createAdapter and loadData.
     */
    public static final String UNITID = "unitId";
    public static final String NOTICE_ID = "noticeId";
    public static final String IS_SELECTED = "isSelected";
    public static final String POSITION = "position_build";
    public static final String UNIT_NAME = "UNIT_NAME";
    /**
     * Request code used when opening NoticeRoomFragment; onFragmentResult ignores results under
     * any other code.
     */
    public static final int BUILD_CODE = 10;
    /**
     * Result set when the user finishes, either through the done button or when the room screen
     * returns 14.
     */
    public static final int NOTICE_DONE = 11;
    /**
     * Result set on back, sent together with a scopeType and position extra.
     */
    public static final int BUILD_BACK = 12;

    /**
     * Chooses how loadData treats the fetched buildings, from the isSelected extra (default 0): 0
     * applies the shared lists to each building, 1 marks every building "1", 2 marks every
     * building "0". Any other value changes no building before the reconcile pass.
     */
    private int mUpSelected;

    /**
     * Injects at construction, so mBasedataService and mDataManager are set before any lifecycle
     * method or loadData reaches them.
     */
    public NoticeBuildFragment() {
        App.getInjectGraph().inject(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title and bottom bar are set up after the base view setup has run.
        setBarTitle(R.string.notice_build_select);

        // Shows the bottom bar holding the all-select icon and the done text; both are routed to
        // this fragment's onClick.
        mBottomLayout.setVisibility(View.VISIBLE);

        mIvAll.setOnClickListener(this);
        mDone.setOnClickListener(this);
    }

    /**
     * Redraws the rows whenever the page becomes visible, so icons follow scope types changed
     * while it was hidden; skipped while no adapter exists yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Left empty: a row acts only through its icon, which toggles the building, and its name,
     * which opens the room list, both wired in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                               int position, long id) {
    }

    /**
     * Adds the header layout and a thin divider to the list, reads the unit id and name the rows
     * need, then returns an ArrayAdapter over mData whose getView draws each building's icon and
     * wires its two click handlers.
     */
    @Override
    public BaseAdapter createAdapter() {

        final View HeadView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_notice_build, null);

        // Header rows are added before the adapter is returned and set on the list.
        mListView.addHeaderView(HeadView);

        mListView.setDividerHeight(getDimen(R.dimen.space0_5));

        // Read here because every row uses them; mUnitName is read nowhere else in this class.
        Request request = getRequest();
        mUnitId = request.getStringExtra(UNITID);
        mUnitName = request.getStringExtra(UNIT_NAME);

        // getView is overridden, so list rows are never inflated from the -1 resource.
        return new ArrayAdapter<Build>(getActivity(), -1, mData) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                ViewHolder holder;

                // Holder reuse: a new row caches its three child views in its tag, a recycled row
                // reads them back instead of searching again.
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
                // The Build at this position; both click handlers below close over it and change
                // its scope type directly, which is why a redraw shows their effect.
                final Build item = getItem(position);

                final ViewHolder finalHolder = holder;
                // The arrow is always shown because tapping the name opens the room list for this
                // building.
                holder.mIvArrow.setVisibility(View.VISIBLE);

                // Entry added to mChoosenBeanList when this row is switched on. It is built on
                // every draw and takes the fragment's mUnitId, while the other entries built in
                // this row take the building's own unit id.
                final NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                noticeIgnoreBean.setUnitId(Integer.parseInt(mUnitId));
                noticeIgnoreBean.setBuildingCode(item.getBuildingCode());
                noticeIgnoreBean.setBuildingName(item.getBuildingName());
                noticeIgnoreBean.setUnitName(mUnitName);

                // Scope type: "0" unselected, "1"/"2" selected, "3" partly selected
                if (TextUtils.isEmpty(item.getScopeType())) {
                    // TextUtils.isEmpty also covers null, so a missing scope type is drawn with
                    // the selected image.
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else {
                    if (item.getScopeType().equals("0")) {
                        finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                    } else if (item.getScopeType().equals("1")) {
                        finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    } else if (item.getScopeType().equals("2")) {
                        finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    } else if (item.getScopeType().equals("3")) {
                        finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_half);
                    }
                }


                // Toggles this building: "0" turns on, while "1", "2" or "3" turns off. Either way
                // the building moves between the shared lists and the all state is updated.
                holder.mItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Turning on always gives "1", never "2" or "3", even if the building was
                        // partly selected before it was cleared.
                        if (item.getScopeType().equals("0")) {
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            item.setScopeType("1");

                            // isAll stays true only if every building is now "1"; a "2" building
                            // counts as not all. Example: scopes 1, 1, 2 give false, and the icon
                            // is left as it was, since only the true case touches it.
                            boolean isAll = true;
                            for (int i = 0; i < mData.size(); i++) {
                                Build build = mData.get(i);
                                if (!build.getScopeType().equals("1")) {
                                    isAll = false;
                                }
                            }
                            mIsAllChoose = isAll;
                            if (isAll) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            }

                            // Adds the row's prebuilt entry unless the chosen list already holds
                            // this unit id and building code. Unit ids are compared as strings by
                            // appending an empty string to the bean's value, since the building
                            // holds its id as a string.
                            boolean flag = false;

                            for (int i = 0; i < NoticeCreateFragment.mChoosenBeanList.size(); i++) {
                                NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                if (item.getUnitId().equals(bean.getUnitId() + "") && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                NoticeCreateFragment.mChoosenBeanList.add(noticeIgnoreBean);
                            }


                            // Same key check for mSelectedList, adding a fresh entry built from
                            // the building's own unit id and this unit's name.
                            boolean mIsContain = false;
                            for (int i = 0; i < NoticeCreateFragment.mSelectedList.size(); i++) {
                                if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(i).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(i).getBuildingCode())) {
                                    mIsContain = true;
                                    break;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(item.getUnitId()));
                                bean.setBuildingCode(item.getBuildingCode());
                                bean.setBuildingName(item.getBuildingName());
                                bean.setUnitName(mUnitName);
                                NoticeCreateFragment.mSelectedList.add(bean);
                            }
                            // Walks backward so removing an index does not skip the entry that
                            // slides into it; every ignore entry for this building is dropped,
                            // duplicates included.
                            for (int i = NoticeCreateFragment.mIgnoreBeanList.size() - 1; i >= 0; i--) {
                                if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getUnitId() + "")
                                        && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getBuildingCode())) {
                                    NoticeCreateFragment.mIgnoreBeanList.remove(i);
                                }
                            }


                        } else if (item.getScopeType().equals("1") || item.getScopeType().equals("2") || (item.getScopeType().equals("3"))) {
                            // Turning off also clears the all state outright, since at least one
                            // building is now "0".
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                            item.setScopeType("0");
                            mIsAllChoose = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);

                            // Removes every chosen entry for this building, walking backward for
                            // the same removal reason as above.
                            for (int i = NoticeCreateFragment.mChoosenBeanList.size() - 1; i >= 0; i--) {
                                NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                if (item.getUnitId().equals(ignoreBean.getUnitId() + "") && item.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                    NoticeCreateFragment.mChoosenBeanList.remove(i);
                                }
                            }

                            // Adds one ignore entry unless present, and the loop after it removes
                            // every selected entry, so among the chosen, selected and ignore lists
                            // the building ends up only in mIgnoreBeanList; mHalfList is not
                            // touched here.
                            boolean mIsContain = false;
                            for (int i = 0; i < NoticeCreateFragment.mIgnoreBeanList.size(); i++) {
                                if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getBuildingCode())) {
                                    mIsContain = true;
                                    break;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(item.getUnitId()));
                                bean.setBuildingCode(item.getBuildingCode());
                                bean.setBuildingName(item.getBuildingName());
                                bean.setUnitName(mUnitName);
                                NoticeCreateFragment.mIgnoreBeanList.add(bean);
                            }

                            for (int i = NoticeCreateFragment.mSelectedList.size() - 1; i >= 0; i--) {
                                if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(i).getUnitId() + "")
                                        && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(i).getBuildingCode())) {
                                    NoticeCreateFragment.mSelectedList.remove(i);
                                }
                            }
                        }
                    }
                });

                // Tapping the name opens NoticeRoomFragment for this building and expects its
                // answer under BUILD_CODE.
                holder.mItemIv.setText(item.getBuildingName());
                holder.mItemIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Request request = new Request();
                        request.setClass(NoticeRoomFragment.class);
                        // Extras use literal keys. The row index goes under "position", the key
                        // onFragmentResult reads from the returned data to find which row to
                        // update.
                        request.putExtra("unitId", mUnitId);
                        request.putExtra("noticeId", mNoticeId);
                        request.putExtra("unitName", mUnitName);
                        request.putExtra("buildingName", item.getBuildingName());
                        request.putExtra("buildingCode", item.getBuildingCode());
                        request.putExtra("position", position);
                        // isSelected is 1 for a "1" or "2" building and 2 for a "0" building; a
                        // "3" building sends no isSelected extra at all.
                        if (item.getScopeType().equals("1") || item.getScopeType().equals("2")) {
                            request.putExtra("isSelected", 1);
                        } else if (item.getScopeType().equals("0")) {
                            request.putExtra("isSelected", 2);
                        }

                        startFragmentForResult(request, BUILD_CODE);
                    }
                });

                return convertView;
            }

            class ViewHolder {
                ImageView mItemImg;
                TextView mItemIv;
                ImageView mIvArrow;
            }
        };
    }

    /**
     * Reads the request extras, fetches one page of buildings for the unit on an IO thread and
     * handles the reply on the main thread, where the rows are merged with the shared lists and
     * the all state is set.
     */
    @Override
    public void loadData(final int pageIndex, final int pageSize) {

        // Re-read on every load; mUnitName is not, it comes only from createAdapter.
        Request request = getRequest();
        mUnitId = request.getStringExtra(UNITID);
        mNoticeId = request.getStringExtra(NOTICE_ID);
        mPosition = request.getIntExtra(POSITION, -1);
        mUpSelected = request.getIntExtra(IS_SELECTED, 0);

        mBasedataService.findBuildingByUnitId(pageIndex, pageSize, mUnitId, mDataManager.getToken(), mNoticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Build>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<Build> response) {
                        // Runs first, so the passes below work over mData as the base class left
                        // it after the load.
                        onDataLoadFinish(mData, response.getListData());

                        // Case 0: a building listed in mIgnoreBeanList, mSelectedList or mHalfList
                        // takes "0", "1" or "3", checked in that order, so a later list wins.
                        // Example: a building in both mSelectedList and mHalfList ends "3". A
                        // building in none of them keeps the server's value.
                        if (mUpSelected == 0) {
                            for (int i = 0; i < mData.size(); i++) {
                                Build build = mData.get(i);
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                    if (build.getUnitId().equals(ignoreBean.getUnitId() + "")
                                            && build.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        build.setScopeType("0");
                                    }
                                }
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mSelectedList.get(j);
                                    if (build.getUnitId().equals(ignoreBean.getUnitId() + "")
                                            && build.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        build.setScopeType("1");
                                    }
                                }
                                for (int j = 0; j < NoticeCreateFragment.mHalfList.size(); j++) {
                                    NoticeIgnoreBean bean = NoticeCreateFragment.mHalfList.get(j);
                                    if (build.getUnitId().equals(bean.getUnitId() + "")
                                            && build.getBuildingCode().equals(bean.getBuildingCode())) {
                                        build.setScopeType("3");
                                    }
                                }
                            }

                        } else if (mUpSelected == 1) {
                            // Case 1: every building becomes "1", is added to mChoosenBeanList and
                            // mSelectedList when missing and is removed from mIgnoreBeanList, the
                            // same steps the all button takes when selecting.
                            mIsAllChoose = true;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            for (int i = 0; i < mData.size(); i++) {
                                Build item = mData.get(i);

                                boolean mIsContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    if (item.getUnitId().equals(bean.getUnitId() + "") && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                        mIsContain = true;
                                        break;
                                    }
                                }

                                if (!mIsContain) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(item.getUnitId()));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }

                                item.setScopeType("1");
                                // The list is redrawn after each building's change, not once at
                                // the end.
                                getAdapter().notifyDataSetChanged();

                                boolean mIsSelect = false;
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        mIsSelect = true;
                                        break;
                                    }
                                }
                                if (!mIsSelect) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(item.getUnitId()));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mSelectedList.add(bean);
                                }

                                for (int j = NoticeCreateFragment.mIgnoreBeanList.size() - 1; j >= 0; j--) {
                                    if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        NoticeCreateFragment.mIgnoreBeanList.remove(j);
                                    }
                                }
                            }

                        } else if (mUpSelected == 2) {
                            // Case 2: the mirror of case 1. Every building becomes "0", leaves the
                            // chosen and selected lists and gets one ignore entry if it had none.
                            mIsAllChoose = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            for (int i = 0; i < mData.size(); i++) {
                                Build item = mData.get(i);

                                for (int j = NoticeCreateFragment.mChoosenBeanList.size() - 1; j >= 0; j--) {
                                    NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    if (item.getUnitId().equals(bean.getUnitId() + "") && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                        NoticeCreateFragment.mChoosenBeanList.remove(j);
                                    }
                                }

                                item.setScopeType("0");
                                getAdapter().notifyDataSetChanged();

                                boolean mIsContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        mIsContain = true;
                                        break;
                                    }
                                }
                                if (!mIsContain) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(item.getUnitId()));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }

                                for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                                    if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "")
                                            && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        NoticeCreateFragment.mSelectedList.remove(j);
                                    }
                                }
                            }
                        }

                        // This reconcile pass runs whatever mUpSelected was. Each building not "0"
                        // is made present in mChoosenBeanList, and a "1" building also in
                        // mSelectedList. A "0" building is added to mIgnoreBeanList unless
                        // mSelectedList or mIgnoreBeanList already holds it. "2" and "3" buildings
                        // end up only in the chosen list.
                        for (int i = 0; i < mData.size(); i++) {
                            Build mBuild = mData.get(i);
                            // Every non-"0" building gets a bean built up front, so the same
                            // object can go into both lists if both lack it.
                            if (!mBuild.getScopeType().equals("0")) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(mBuild.getUnitId()));
                                bean.setBuildingCode(mBuild.getBuildingCode());
                                bean.setBuildingName(mBuild.getBuildingName());
                                bean.setUnitName(mUnitName);

                                boolean mIsChosen = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    if (mBuild.getUnitId().equals(choosenBean.getUnitId() + "") && mBuild.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        mIsChosen = true;
                                        break;
                                    }
                                }
                                if (!mIsChosen) {
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }

                                if (mBuild.getScopeType().equals("1")) {
                                    boolean mIsSelect = false;
                                    for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                        if (mBuild.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "")
                                                && mBuild.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                            mIsSelect = true;
                                            break;
                                        }
                                    }
                                    if (!mIsSelect) {
                                        NoticeCreateFragment.mSelectedList.add(bean);
                                    }
                                }

                            } else {
                                // A "0" building still listed in mSelectedList is not given an
                                // ignore entry here.
                                boolean mIgnore = false;
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    if (mBuild.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "")
                                            && mBuild.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        mIgnore = true;
                                        break;
                                    }
                                }
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    if (mBuild.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId() + "")
                                            && mBuild.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        mIgnore = true;
                                        break;
                                    }
                                }
                                if (!mIgnore) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mBuild.getUnitId()));
                                    bean.setBuildingCode(mBuild.getBuildingCode());
                                    bean.setBuildingName(mBuild.getBuildingName());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }
                            }

                            // Any building that is not "1" clears the all state. Example: scopes
                            // 1, 2, 1 give the unselected icon, since "2" is not "1"; this pass
                            // never sets the state to true.
                            if (!mBuild.getScopeType().equals("1")) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                                mIsAllChoose = false;
                            }
                        }
                    }

                    // The base action handles the failed response first, then the list is told the
                    // load failed.
                    @Override
                    public void onFailedCall(BaseListResponse<Build> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // After the base handling the throwable is printed; onDataLoadFailed is
                        // not called on this path.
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
     * Handles the all-select icon and the done text; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_notice:

                // The direction comes from mIsAllChoose, not from the rows: true clears every
                // building, the same list moves as case 2 of loadData; false selects every
                // building, as case 1 does.
                if (mIsAllChoose) {
                    mIsAllChoose = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                    for (int i = 0; i < mData.size(); i++) {
                        Build item = mData.get(i);

                        for (int j = NoticeCreateFragment.mChoosenBeanList.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                            if (item.getUnitId().equals(bean.getUnitId() + "") && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                NoticeCreateFragment.mChoosenBeanList.remove(j);
                            }
                        }

                        // Scope types change inside the loop, so each building is redrawn as it
                        // changes.
                        item.setScopeType("0");
                        getAdapter().notifyDataSetChanged();

                        boolean mIsContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                            if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                mIsContain = true;
                                break;
                            }
                        }
                        if (!mIsContain) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(item.getUnitId()));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            bean.setUnitName(mUnitName);
                            NoticeCreateFragment.mIgnoreBeanList.add(bean);
                        }

                        for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                            if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                NoticeCreateFragment.mSelectedList.remove(j);
                            }
                        }
                    }
                } else {
                    // Selecting all: each building is added to the chosen and selected lists when
                    // missing, set to "1" and removed from the ignore list.
                    mIsAllChoose = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    for (int i = 0; i < mData.size(); i++) {
                        Build item = mData.get(i);

                        boolean mIsContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                            NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                            if (item.getUnitId().equals(bean.getUnitId() + "") && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                mIsContain = true;
                                break;
                            }
                        }

                        if (!mIsContain) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(item.getUnitId()));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            NoticeCreateFragment.mChoosenBeanList.add(bean);
                        }

                        item.setScopeType("1");
                        getAdapter().notifyDataSetChanged();

                        boolean mIsSelect = false;
                        for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                            if (item.getUnitId().equals(NoticeCreateFragment.mSelectedList.get(j).getUnitId() + "") && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                mIsSelect = true;
                                break;
                            }
                        }
                        if (!mIsSelect) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(item.getUnitId()));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            bean.setUnitName(mUnitName);
                            NoticeCreateFragment.mSelectedList.add(bean);
                        }

                        for (int j = NoticeCreateFragment.mIgnoreBeanList.size() - 1; j >= 0; j--) {
                            if (item.getUnitId().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getUnitId() + "")
                                    && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(j);
                            }
                        }
                    }
                }
                break;

            // Done sets NOTICE_DONE without extras and closes this screen.
            case R.id.tv_done_notice:
                setResult(NOTICE_DONE);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sums up the unit for the opener: 0 when no building is on, 3 when some are, 1 when every
     * building is on and none is "3", where "2" counts as on. Examples: 1, 2 give 1; 1, 0 give 3;
     * 0, 0 give 0; 1, 3 give 3.
     */
    @Override
    public void onBackPressed() {
        int mScopeType = 0;
        boolean isAll = true;
        for (int i = 0; i < mData.size(); i++) {
            Build mBuild = mData.get(i);
            // The first non-"0" building sets 3; a "3" building stops the loop, since the result
            // can no longer become 1.
            if (!mBuild.getScopeType().equals("0")) {
                mScopeType = 3;
                if (mBuild.getScopeType().equals("3")) {
                    isAll = false;
                    break;
                }
            } else {
                isAll = false;
            }
        }

        // With no buildings the loop leaves isAll true, so it is cleared here and the result stays
        // 0.
        if (mData == null || mData.size() == 0) {
            isAll = false;
        }

        if (isAll) {
            mScopeType = 1;
        }

        // The result is set before calling the base back handling, so it is in place when that
        // runs.
        Request request = new Request();
        request.putExtra("scopeType", mScopeType);
        request.putExtra("position", mPosition);
        setResult(BUILD_BACK, request);
        super.onBackPressed();
    }

    /**
     * Only answers to the room screen started with BUILD_CODE are handled. 14 ends the flow like
     * the done button; 15 carries a new scope for one building.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        if (requestCode == BUILD_CODE) {
            if (resultCode == 14) {
                setResult(NOTICE_DONE);
                finish();

            } else if (resultCode == 15) {
                // Reads scopeType (default 1) and the row index (default 0); the index must lie
                // within mData or get throws.
                if (data != null) {
                    int scopeType = data.getIntExtra("scopeType", 1);
                    int position = data.getIntExtra("position", 0);

                    // Only 0, 1 and 3 change the building; any other scope leaves it as it was,
                    // and the list loops below then do nothing either.
                    Build build = mData.get(position);
                    if (scopeType == 0) {
                        build.setScopeType("0");
                    } else if (scopeType == 1) {
                        build.setScopeType("1");
                    } else if (scopeType == 3) {
                        build.setScopeType("3");
                    }

                    getAdapter().notifyDataSetChanged();

                    // Backward over the chosen entries for this building: 0 removes each one and
                    // moves the same object into mIgnoreBeanList unless a match is there; 1
                    // refreshes its code and name; 3 leaves it chosen and adds it to mHalfList
                    // unless a match is there.
                    for (int i = NoticeCreateFragment.mChoosenBeanList.size() - 1; i >= 0; i--) {
                        NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                        if (build.getUnitId().equals(bean.getUnitId() + "") && build.getBuildingCode().equals(bean.getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.mChoosenBeanList.remove(i);
                                boolean mIgnoreContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                    // Here unit ids are compared with equals on both beans' own
                                    // values, not as strings.
                                    if (bean.getUnitId().equals(ignoreBean.getUnitId()) && bean.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        mIgnoreContain = true;
                                        break;
                                    }
                                }
                                if (!mIgnoreContain) {
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }

                            } else if (scopeType == 1) {
                                bean.setBuildingCode(build.getBuildingCode());
                                bean.setBuildingName(build.getBuildingName());
                            } else if (scopeType == 3) {
                                boolean mIsChoose = false;
                                for (int j = 0; j < NoticeCreateFragment.mHalfList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mHalfList.get(j);
                                    if (bean.getUnitId().equals(choosenBean.getUnitId()) && bean.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        mIsChoose = true;
                                        break;
                                    }
                                }
                                if (!mIsChoose) {
                                    NoticeCreateFragment.mHalfList.add(bean);
                                }
                            }
                        }
                    }

                    // Walks from the end so a removal does not shift entries not yet checked. On 0
                    // the selection becomes an ignore entry carrying this unit's name, unless the
                    // building has one already.
                    for (int i = NoticeCreateFragment.mSelectedList.size() - 1; i >= 0; i--) {
                        NoticeIgnoreBean bean = NoticeCreateFragment.mSelectedList.get(i);
                        if (build.getUnitId().equals(bean.getUnitId() + "") && build.getBuildingCode().equals(bean.getBuildingCode())) {
                            if (scopeType == 0) {
                                NoticeCreateFragment.mSelectedList.remove(i);
                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                noticeIgnoreBean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean.setUnitName(mUnitName);
                                // The chosen loop above has already run, so an ignore entry it
                                // moved for this building is found here and no second one is
                                // added.
                                boolean mIgnoreContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                    if (build.getUnitId().equals(ignoreBean.getUnitId() + "") && build.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        mIgnoreContain = true;
                                        break;
                                    }
                                }
                                if (!mIgnoreContain) {
                                    NoticeCreateFragment.mIgnoreBeanList.add(noticeIgnoreBean);
                                }

                            } else if (scopeType == 3) {
                                // Building-level entries (no room code) give way to the partial selection
                                if (TextUtils.isEmpty(bean.getRoomCode())) {
                                    NoticeCreateFragment.mSelectedList.remove(i);
                                }

                                NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                                noticeIgnoreBean.setUnitId(Integer.parseInt(build.getUnitId()));
                                noticeIgnoreBean.setBuildingCode(build.getBuildingCode());
                                bean.setBuildingName(build.getBuildingName());
                                noticeIgnoreBean.setUnitName(mUnitName);

                                // The selected entry itself goes to mHalfList, even when it was
                                // just removed above, unless a matching entry is present; the
                                // chosen loop may already have put one there.
                                boolean mIsChoose = false;
                                for (int j = 0; j < NoticeCreateFragment.mHalfList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mHalfList.get(j);
                                    if (bean.getUnitId().equals(choosenBean.getUnitId()) && bean.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        mIsChoose = true;
                                        break;
                                    }
                                }
                                if (!mIsChoose) {
                                    NoticeCreateFragment.mHalfList.add(bean);
                                }
                            }
                        }
                    }

                    // Ignore entries for this building: 3 moves each one into mHalfList unless a
                    // match is there; 1 moves it into mSelectedList and then updates or adds the
                    // matching chosen entry. Scope 0 leaves them in place, as the building stays
                    // ignored.
                    for (int i = NoticeCreateFragment.mIgnoreBeanList.size() - 1; i >= 0; i--) {
                        NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(i);
                        if (build.getUnitId().equals(ignoreBean.getUnitId() + "") && build.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                            if (scopeType == 3) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(i);
                                boolean mIsChoose = false;
                                for (int j = 0; j < NoticeCreateFragment.mHalfList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mHalfList.get(j);
                                    if (ignoreBean.getUnitId().equals(choosenBean.getUnitId()) && ignoreBean.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        mIsChoose = true;
                                        break;
                                    }
                                }
                                if (!mIsChoose) {
                                    NoticeCreateFragment.mHalfList.add(ignoreBean);
                                }

                            } else if (scopeType == 1) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(i);
                                NoticeCreateFragment.mSelectedList.add(ignoreBean);

                                boolean mIsChoose = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    // A matching chosen entry is updated in place instead of
                                    // adding the ignore bean as a second entry.
                                    if (ignoreBean.getUnitId().equals(choosenBean.getUnitId()) && ignoreBean.getBuildingCode().equals(choosenBean.getBuildingCode())) {
                                        choosenBean.setBuildingCode(build.getBuildingCode());
                                        choosenBean.setBuildingName(build.getBuildingName());
                                        mIsChoose = true;
                                        break;
                                    }
                                }
                                if (!mIsChoose) {
                                    NoticeCreateFragment.mChoosenBeanList.add(ignoreBean);
                                }
                            }
                        }
                    }

                    // Recomputes the all state from scratch: true unless some building is not "1".
                    // Example: scopes 1, 1 keep the selected icon, while 1, 3 switch it off.
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    mIsAllChoose = true;
                    for (int i = 0; i < mData.size(); i++) {
                        Build mBuild = mData.get(i);
                        if (!mBuild.getScopeType().equals("1")) {
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            mIsAllChoose = false;
                        }
                    }
                }
            }
        }
    }
}
