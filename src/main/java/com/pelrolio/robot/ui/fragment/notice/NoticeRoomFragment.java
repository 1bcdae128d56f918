/*
 * Shows the rooms of one unit as a checklist that picks the recipients of a notice. Each choice is
 * mirrored into three static lists on NoticeCreateFragment: mChoosenBeanList and mSelectedList
 * hold checked rooms, and mIgnoreBeanList holds unchecked ones. createAdapter reads the notice,
 * unit and name extras from the Request, and loadData reads the unit, building, caller position
 * and a select mode. loadData fetches a page of rooms through PropertyService, applies the mode,
 * then reconciles every room against the three lists. Row taps and the all box move a room between
 * the lists in the same way. Done returns ROOM_DONE, and Back returns ROOM_BACK with a scope type
 * and the caller's position.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.os.Bundle;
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
import com.pelrolio.robot.models.bean.Room;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeRoomFragment extends BaseListFragment implements View.OnClickListener {
    public static final String TAG = "NoticeRoomFragment";
    /**
     * Rooms of the current unit, shared by the adapter, the all box and onBackPressed; each Room's
     * select flag is the checked state its row shows.
     */
    List<Room> mData = new ArrayList<>();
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
     * mUnitId must hold an integer: every bean built here passes it to Integer.parseInt, which
     * throws NumberFormatException for null or non-numeric text.
     */
    private String mNoticeId;
    private String mUnitId;
    public static final String BUILDINGCODE = "buildingCode";
    public static final String UNITID = "unitId";
    public static final String NOTICEID = "noticeId";
    public static final String POSITION = "position";
    public static final String IS_SELECTED = "isSelected";
    public static final String UNIT_NAME = "unitName";
    public static final String BUILDING_NAME = "buildingName";
    private String mBuildingName;
    private String mUnitName;
    /**
     * Select mode from the IS_SELECTED extra, 0 if absent. 0 restores checks from the shared
     * lists, 1 checks every loaded room and 2 unchecks them all. Any other value goes straight to
     * reconciliation.
     */
    private int mUpSelected;
    /**
     * Checked state of the all box; onClick branches on this flag, not on the rooms, so every path
     * that changes the mIvAll image also sets it.
     */
    private boolean mIsAllChoose = true;
    private String mBuildingCode;
    /**
     * Caller's list position from the POSITION extra, -1 when absent, sent back unchanged in the
     * back result.
     */
    private int mPosition;
    /**
     * ROOM_DONE is returned by the Done button with no extras; ROOM_BACK is returned by
     * onBackPressed together with scopeType and position.
     */
    public static final int ROOM_DONE = 14;
    public static final int ROOM_BACK = 15;

    public NoticeRoomFragment() {
        // Injection runs in the constructor, so mDataManager and mBasedataService are set before
        // any lifecycle method reads them.
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.notice_room_select);
        // Shows the bar that holds the all box and Done; onClick tells the two apart by view id.
        mBottomLayout.setVisibility(View.VISIBLE);
        mIvAll.setOnClickListener(this);
        mDone.setOnClickListener(this);
    }

    @Override
    public BaseAdapter createAdapter() {
        View HeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notice_room, null);
        // The header sits above the rooms, so the positions ListView passes to onItemClick count
        // it as row 0.
        mListView.addHeaderView(HeadView);
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));
        Request request = getRequest();
        // loadData also passes mNoticeId to findRoomList, so a call made before this method runs
        // sends null.
        mNoticeId = request.getStringExtra(NOTICEID);
        mUnitId = request.getStringExtra(UNITID);
        mUnitName = request.getStringExtra(UNIT_NAME);
        mBuildingName = request.getStringExtra(BUILDING_NAME);
        // getView is overridden in full, so the -1 layout id is never inflated; rows come from
        // item_notice_unit. The adapter works on mData itself, so changes to that list appear
        // after notifyDataSetChanged.
        return new ArrayAdapter<Room>(getActivity(), -1, mData) {
            class ViewHolder {
                ImageView mItemImg;
                TextView mItemIv;
                ImageView mIvArrow;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A recycled row keeps its ViewHolder in the tag, which skips the findViewById
                // lookups.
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
                final Room item = getItem(position);
                final ViewHolder finalHolder = holder;
                holder.mIvArrow.setVisibility(View.GONE);
                // Built on every bind, this bean is added only to mChoosenBeanList. Unlike the
                // mSelectedList bean below, it takes its building name from the request rather
                // than from the Room.
                final NoticeIgnoreBean noticeIgnoreBean = new NoticeIgnoreBean();
                noticeIgnoreBean.setUnitId(Integer.parseInt(mUnitId));
                noticeIgnoreBean.setUnitName(mUnitName);
                noticeIgnoreBean.setBuildingName(mBuildingName);
                noticeIgnoreBean.setRoomCode(item.getRoomCode());
                noticeIgnoreBean.setBuildingCode(item.getBuildingCode());
                noticeIgnoreBean.setRoomName(item.getRoom());
                // The image is reset from the Room on every bind because a recycled row may last
                // have shown a different room.
                if (item.getSelect()) {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                } else {
                    finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                }
                // The listener is replaced on each bind so that it captures this row's item and
                // holder, not those of the room the view showed before.
                holder.mItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.getSelect()) {
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            item.setSelect(true);
                            // Once this room is checked, every room is scanned, and the all box
                            // turns on only if none is still unchecked. For example, 3 rooms with
                            // 2 already checked become all-checked on the third tap.
                            boolean isAll = true;
                            for (int i = 0; i < mData.size(); i++) {
                                Room room = mData.get(i);
                                if (!room.getSelect()) {
                                    isAll = false;
                                }
                            }
                            mIsAllChoose = isAll;
                            if (isAll) {
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            }
                            // The room is added only when no entry has the same building and room
                            // code, so repeated taps leave a single entry.
                            boolean flag = false;
                            for (int i = 0; i < NoticeCreateFragment.mChoosenBeanList.size(); i++) {
                                NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                if (item.getBuildingCode().equals(bean.getBuildingCode()) && item.getRoomCode().equals(bean.getRoomCode())) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                NoticeCreateFragment.mChoosenBeanList.add(noticeIgnoreBean);
                            }
                            boolean mIsContain = false;
                            //去除选中列表重复数据
                            for (int i = 0; i < NoticeCreateFragment.mSelectedList.size(); i++) {
                                if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(i).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(i).getBuildingCode())) {
                                    mIsContain = true;
                                    break;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(mUnitId));
                                bean.setBuildingCode(item.getBuildingCode());
                                bean.setBuildingName(item.getBuildingName());
                                bean.setRoomCode(item.getRoomCode());
                                bean.setRoomName(item.getRoom());
                                bean.setUnitName(mUnitName);
                                NoticeCreateFragment.mSelectedList.add(bean);
                            }
                            //从忽略列表移除该房间
                            for (int i = NoticeCreateFragment.mIgnoreBeanList.size() - 1; i >= 0; i--) {
                                if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getBuildingCode())) {
                                    NoticeCreateFragment.mIgnoreBeanList.remove(i);
                                }
                            }
                        } else {
                            // Unchecking always clears the all box, since at least this room is
                            // now unchecked.
                            finalHolder.mItemImg.setImageResource(R.mipmap.wode_btn_xuanze);
                            item.setSelect(false);
                            mIsAllChoose = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            for (int i = NoticeCreateFragment.mChoosenBeanList.size() - 1; i >= 0; i--) {
                                NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(i);
                                if (item.getRoomCode().equals(bean.getRoomCode()) && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                    NoticeCreateFragment.mChoosenBeanList.remove(i);
                                }
                            }
                            boolean mIsContain = false;
                            // The room is added to the ignore list only if absent, which keeps one
                            // entry per room.
                            for (int i = 0; i < NoticeCreateFragment.mIgnoreBeanList.size(); i++) {
                                if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(i).getBuildingCode())) {
                                    mIsContain = true;
                                }
                            }
                            if (!mIsContain) {
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(mUnitId));
                                bean.setBuildingCode(item.getBuildingCode());
                                bean.setBuildingName(item.getBuildingName());
                                bean.setRoomCode(item.getRoomCode());
                                bean.setRoomName(item.getRoom());
                                bean.setUnitName(mUnitName);
                                NoticeCreateFragment.mIgnoreBeanList.add(bean);
                            }
                            for (int i = NoticeCreateFragment.mSelectedList.size() - 1; i >= 0; i--) {
                                if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(i).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(i).getBuildingCode())) {
                                    NoticeCreateFragment.mSelectedList.remove(i);
                                }
                            }
                        }
                    }
                });
                holder.mItemIv.setText(item.getRoom());
                holder.mItemIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return convertView;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        Request request = getRequest();
        final String unitId = request.getStringExtra(UNITID);
        mBuildingCode = request.getStringExtra(BUILDINGCODE);
        mPosition = request.getIntExtra(POSITION, -1);
        mUpSelected = request.getIntExtra(IS_SELECTED, 0);
        // The call carries the DataManager token and mNoticeId, which createAdapter set.
        mBasedataService.findRoomList(pageIndex, pageNumber, unitId, mBuildingCode, mDataManager.getToken(), mNoticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Room>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<Room> response) {
                        // onDataLoadFinish puts the page into mData before the mode handling below
                        // reads it.
                        onDataLoadFinish(mData, response.getListData());
                        // Mode 0 unchecks each room found in the ignore list, then checks each
                        // room found in mSelectedList. The selected list is applied second, so a
                        // room present in both lists ends up checked.
                        if (mUpSelected == 0) {
                            for (int i = 0; i < mData.size(); i++) {
                                Room room = mData.get(i);
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mIgnoreBeanList.get(j);
                                    if (room.getRoomCode().equals(ignoreBean.getRoomCode()) && room.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        room.setSelect(false);
                                    }
                                }
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    NoticeIgnoreBean ignoreBean = NoticeCreateFragment.mSelectedList.get(j);
                                    if (room.getRoomCode().equals(ignoreBean.getRoomCode()) && room.getBuildingCode().equals(ignoreBean.getBuildingCode())) {
                                        room.setSelect(true);
                                    }
                                }
                            }
                        } else if (mUpSelected == 1) {
                            // Mode 1 checks every room, adds it to mChoosenBeanList and
                            // mSelectedList if absent, and removes it from the ignore list.
                            mIsAllChoose = true;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                            for (int i = 0; i < mData.size(); i++) {
                                Room item = mData.get(i);
                                boolean mIsContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    // This presence test compares the room code only, while the
                                    // mSelectedList test below also compares the building code.
                                    if (item.getRoomCode().equals(bean.getRoomCode())) {
                                        mIsContain = true;
                                    }
                                }
                                if (!mIsContain) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mUnitId));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    bean.setRoomCode(item.getRoomCode());
                                    bean.setRoomName(item.getRoom());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }
                                item.setSelect(true);
                                // The list is refreshed after each room so that rows redraw with
                                // the new select flag.
                                getAdapter().notifyDataSetChanged();
                                boolean mIsSelect = false;
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        mIsSelect = true;
                                    }
                                }
                                if (!mIsSelect) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mUnitId));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    bean.setRoomCode(item.getRoomCode());
                                    bean.setRoomName(item.getRoom());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mSelectedList.add(bean);
                                }
                                for (int j = NoticeCreateFragment.mIgnoreBeanList.size() - 1; j >= 0; j--) {
                                    if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        NoticeCreateFragment.mIgnoreBeanList.remove(j);
                                    }
                                }
                            }
                        } else if (mUpSelected == 2) {
                            // Mode 2 unchecks every room. Each room is dropped from
                            // mChoosenBeanList by room code alone and from mSelectedList by room
                            // and building code, and is added to the ignore list once.
                            mIsAllChoose = false;
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            for (int i = 0; i < mData.size(); i++) {
                                Room item = mData.get(i);
                                for (int j = NoticeCreateFragment.mChoosenBeanList.size() - 1; j >= 0; j--) {
                                    NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    if (item.getRoomCode().equals(bean.getRoomCode())) {
                                        NoticeCreateFragment.mChoosenBeanList.remove(j);
                                    }
                                }
                                item.setSelect(false);
                                getAdapter().notifyDataSetChanged();
                                boolean mIsContain = false;
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        mIsContain = true;
                                    }
                                }
                                if (!mIsContain) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mUnitId));
                                    bean.setBuildingCode(item.getBuildingCode());
                                    bean.setBuildingName(item.getBuildingName());
                                    bean.setRoomCode(item.getRoomCode());
                                    bean.setRoomName(item.getRoom());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }
                                for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                                    if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        NoticeCreateFragment.mSelectedList.remove(j);
                                    }
                                }
                            }
                        }
                        // Reconciliation runs for every loaded room whatever the mode. A selected
                        // room is added to mChoosenBeanList and mSelectedList if absent. An
                        // unselected room is added to the ignore list unless mSelectedList or the
                        // ignore list already holds it, is dropped from mChoosenBeanList, and
                        // clears the all box.
                        for (int i = 0; i < mData.size(); i++) {
                            Room mRoom = mData.get(i);
                            if (mRoom.getSelect()) {
                                // When both lists lack the room, this one bean goes into
                                // mChoosenBeanList and mSelectedList, so the two lists share that
                                // instance. Its building code and name come from the request, not
                                // from the Room.
                                NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                bean.setUnitId(Integer.parseInt(mUnitId));
                                bean.setBuildingCode(mBuildingCode);
                                bean.setBuildingName(mBuildingName);
                                bean.setRoomCode(mRoom.getRoomCode());
                                bean.setRoomName(mRoom.getRoom());
                                bean.setUnitName(mUnitName);
                                boolean mIsChosen = false;
                                for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                                    NoticeIgnoreBean choosenBean = NoticeCreateFragment.mChoosenBeanList.get(j);
                                    // Appending "" makes the bean's value a String before equals,
                                    // so a null compares as the text "null" instead of throwing.
                                    if (mRoom.getBuildingCode().equals(choosenBean.getBuildingCode() + "") && mRoom.getRoomCode().equals(choosenBean.getRoomCode())) {
                                        mIsChosen = true;
                                    }
                                }
                                if (!mIsChosen) {
                                    NoticeCreateFragment.mChoosenBeanList.add(bean);
                                }
                                boolean mIsSelect = false;
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    if (mRoom.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode() + "") && mRoom.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        mIsSelect = true;
                                        break;
                                    }
                                }
                                if (!mIsSelect) {
                                    NoticeCreateFragment.mSelectedList.add(bean);
                                }

                            } else {
                                boolean mIgnore = false;
                                for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                                    if (mRoom.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode() + "") && mRoom.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                        mIgnore = true;
                                        break;
                                    }
                                }
                                for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                                    if (mRoom.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getRoomCode()) && mRoom.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                        mIgnore = true;
                                        break;
                                    }
                                }
                                if (!mIgnore) {
                                    NoticeIgnoreBean bean = new NoticeIgnoreBean();
                                    bean.setUnitId(Integer.parseInt(mUnitId));
                                    bean.setBuildingCode(mRoom.getBuildingCode());
                                    bean.setBuildingName(mRoom.getBuildingName());
                                    bean.setRoomCode(mRoom.getRoomCode());
                                    bean.setRoomName(mRoom.getRoom());
                                    bean.setUnitName(mUnitName);
                                    NoticeCreateFragment.mIgnoreBeanList.add(bean);
                                }
                                for (int j = NoticeCreateFragment.mChoosenBeanList.size() - 1; j >= 0; j--) {
                                    if (mRoom.getRoomCode().equals(NoticeCreateFragment.mChoosenBeanList.get(j).getRoomCode()) && mRoom.getBuildingCode().equals(NoticeCreateFragment.mChoosenBeanList.get(j).getBuildingCode() + "")) {
                                        NoticeCreateFragment.mChoosenBeanList.remove(j);
                                    }
                                }
                                mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                                mIsAllChoose = false;
                            }
                        }
                        // With no rooms the loop above changes nothing, and mIsAllChoose starts
                        // true. Clearing it here makes the next all-box tap take the check-all
                        // branch.
                        if (mData == null || mData.size() == 0) {
                            mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                            mIsAllChoose = false;

                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<Room> response) {
                        // A failed server response ends the list load through onDataLoadFailed,
                        // after the base handling.
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error goes through ThrowableAction's base handling and is then
                        // printed.
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The all box acts on mIsAllChoose: if it is set, every room is cleared, otherwise every
        // room is checked. Done ends the screen.
        switch (v.getId()) {
            case R.id.iv_all_notice:
                // Clearing all unchecks every loaded room. Each room is removed from
                // mChoosenBeanList by room code alone and from mSelectedList by room and building
                // code, and is added to the ignore list once.
                if (mIsAllChoose == true) {
                    mIsAllChoose = false;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
                    for (int i = 0; i < mData.size(); i++) {
                        Room item = mData.get(i);
                        for (int j = NoticeCreateFragment.mChoosenBeanList.size() - 1; j >= 0; j--) {
                            NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                            if (item.getRoomCode().equals(bean.getRoomCode())) {
                                NoticeCreateFragment.mChoosenBeanList.remove(j);
                            }
                        }
                        item.setSelect(false);
                        getAdapter().notifyDataSetChanged();
                        boolean mIsContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mIgnoreBeanList.size(); j++) {
                            if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                mIsContain = true;
                            }
                        }
                        if (!mIsContain) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(mUnitId));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            bean.setRoomCode(item.getRoomCode());
                            bean.setRoomName(item.getRoom());
                            bean.setUnitName(mUnitName);
                            NoticeCreateFragment.mIgnoreBeanList.add(bean);
                        }
                        for (int j = NoticeCreateFragment.mSelectedList.size() - 1; j >= 0; j--) {
                            if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                NoticeCreateFragment.mSelectedList.remove(j);
                            }
                        }
                    }
                } else {
                    // Checking all does the reverse: each room is checked, added once to
                    // mChoosenBeanList and mSelectedList by room and building code, and removed
                    // from the ignore list.
                    mIsAllChoose = true;
                    mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
                    for (int i = 0; i < mData.size(); i++) {
                        Room item = mData.get(i);
                        boolean mIsContain = false;
                        for (int j = 0; j < NoticeCreateFragment.mChoosenBeanList.size(); j++) {
                            NoticeIgnoreBean bean = NoticeCreateFragment.mChoosenBeanList.get(j);
                            if (item.getRoomCode().equals(bean.getRoomCode()) && item.getBuildingCode().equals(bean.getBuildingCode())) {
                                mIsContain = true;
                            }
                        }
                        if (!mIsContain) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(mUnitId));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            bean.setRoomCode(item.getRoomCode());
                            bean.setRoomName(item.getRoom());
                            bean.setUnitName(mUnitName);
                            NoticeCreateFragment.mChoosenBeanList.add(bean);
                        }
                        item.setSelect(true);
                        getAdapter().notifyDataSetChanged();
                        boolean mIsSelect = false;
                        for (int j = 0; j < NoticeCreateFragment.mSelectedList.size(); j++) {
                            if (item.getRoomCode().equals(NoticeCreateFragment.mSelectedList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mSelectedList.get(j).getBuildingCode())) {
                                mIsSelect = true;
                            }
                        }
                        if (!mIsSelect) {
                            NoticeIgnoreBean bean = new NoticeIgnoreBean();
                            bean.setUnitId(Integer.parseInt(mUnitId));
                            bean.setBuildingCode(item.getBuildingCode());
                            bean.setBuildingName(item.getBuildingName());
                            bean.setRoomCode(item.getRoomCode());
                            bean.setRoomName(item.getRoom());
                            bean.setUnitName(mUnitName);
                            NoticeCreateFragment.mSelectedList.add(bean);
                        }
                        for (int j = NoticeCreateFragment.mIgnoreBeanList.size() - 1; j >= 0; j--) {
                            if (item.getRoomCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getRoomCode()) && item.getBuildingCode().equals(NoticeCreateFragment.mIgnoreBeanList.get(j).getBuildingCode())) {
                                NoticeCreateFragment.mIgnoreBeanList.remove(j);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_done_notice:
                // Done returns ROOM_DONE with no extras; the choices are already held in the
                // static NoticeCreateFragment lists.
                setResult(ROOM_DONE);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // scopeType 0 means no room is checked, 3 means some are and 1 means all are. For example,
        // 4 rooms with 2 checked give 3, all 4 checked give 1, and none give 0.
        int mScopeType = 0;
        boolean isAll = true;
        for (int i = 0; i < mData.size(); i++) {
            Room mRoom = mData.get(i);
            if (mRoom.getSelect()) {
                mScopeType = 3;
            } else {
                isAll = false;
            }
        }
        // An empty list does not count as all checked, so it returns scopeType 0.
        if (mData == null || mData.size() == 0) {
            isAll = false;
        }
        if (isAll) {
            mScopeType = 1;
        }
        // A new Request carries scopeType and the position read in loadData back with ROOM_BACK;
        // it is set before the base back handling runs.
        Request request = new Request();
        request.putExtra("scopeType", mScopeType);
        request.putExtra("position", mPosition);
        setResult(ROOM_BACK, request);
        super.onBackPressed();
    }
}
