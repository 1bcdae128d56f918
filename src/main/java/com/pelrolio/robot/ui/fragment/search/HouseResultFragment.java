/*
 * Runs the house and owner search for this screen. onSearchingBegin asks PropertyService for a
 * page of records that match the typed text, using the unit id and token from DataManager. The
 * request runs on the io scheduler and its callbacks run on the main thread. On success,
 * convertData turns each HouseDetail into display rows, which go to the base class's handleData.
 * Server failures and thrown errors both go to onHandleError. Phone and ID rows appear only when
 * PermissionManager grants "private".
 */
package com.pelrolio.robot.ui.fragment.search;

import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.HouseDetail;
import com.pelrolio.robot.models.bean.TextItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseResultFragment extends SearchResultFragment {

    @Inject
    PropertyService mPropertyService;
    @Inject
    DataManager mDataManager;

    /**
     * The injected fields are filled here in the constructor, so they are set before onViewCreated
     * starts the first search.
     */
    public HouseResultFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    protected void onSearchingBegin(String content, int pageIndex, int pageSize) {
        // The base call first puts the text in the search box and hides the soft keyboard.
        super.onSearchingBegin(content, pageIndex, pageSize);
        mPropertyService.findRoomonwerByRoomOrPhone(pageIndex, pageSize, mDataManager.getUnitId(), content,
                mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<HouseDetail>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<HouseDetail> response) {
                        List<TextItem> convertList = new ArrayList<>();
                        for (HouseDetail detail : response.getListData()) {
                            convertList.addAll(convertData(detail));
                        }
                        // The converted rows and the raw records are passed together, because each
                        // record becomes several rows and so the two lists differ in size.
                        handleData(convertList, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<HouseDetail> response) {
                        super.onFailedCall(response);
                        onHandleError();
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        onHandleError();
                    }
                });
    }

    /**
     * Builds one record's rows in display order: a blank item, the group heading, then labelled
     * values. Without the permission, or with an empty phone and ID, a record gives 8 rows; with
     * the permission and both values present it gives 10.
     */
    protected List<TextItem> convertData(HouseDetail houseDetail) {
        List<TextItem> showGroup = new ArrayList<>();
        showGroup.add(new TextItem());
        showGroup.add(new TextItem(getString(R.string.search_hint_house_group)));
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_name) + houseDetail.name));
        String[] typeArray = getStringArray(R.array.auth_owner_type);
        // type is used directly as an index into auth_owner_type, so it must lie within that
        // array's length.
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_type) + typeArray[houseDetail.type]));
        if (PermissionManager.hasPermission("private")) {
            if (!TextUtils.isEmpty(houseDetail.telephone))
                showGroup.add(new TextItem(getString(R.string.search_hint_owner_phonenumber) + houseDetail.telephone));
            if (!TextUtils.isEmpty(houseDetail.idCode)) {
                String cardType = getStringArray(R.array.auth_credentials)[houseDetail.idType];
                showGroup.add(new TextItem(cardType + ":" + houseDetail.idCode));
            }
        }
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_building) + houseDetail.buildingName));
        String[] gradeArr = getStringArray(R.array.auth_owner_grades);
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_grade) + gradeArr[houseDetail.grade]));
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_area) + houseDetail.area));
        showGroup.add(new TextItem(getString(R.string.search_hint_owner_house_code) + houseDetail.roomCode));
        return showGroup;
    }
}
