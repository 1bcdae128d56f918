/*
 * Runs the parking search. onSearchingBegin sends the typed text to ParkAppService along with the
 * unit id, current park id and token from DataManager. The request runs off the main thread and
 * the reply is handled on the main thread. convertData turns each ParkDetail into display rows,
 * which go with the raw records to the base class's handleData. Server failures and thrown errors
 * both go to onHandleError. The phone row is shown only with the "private" permission and a
 * non-empty number.
 */
package com.pelrolio.robot.ui.fragment.search;

import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ParkDetail;
import com.pelrolio.robot.models.bean.TextItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkResultFragment extends SearchResultFragment {

    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;

    public ParkResultFragment() {
        // Injection happens in the constructor, so both services are set before the first search
        // runs.
        App.getInjectGraph().inject(this);
    }

    @Override
    protected void onSearchingBegin(String content, int pageIndex, int pageSize) {
        super.onSearchingBegin(content, pageIndex, pageSize);
        mParkAppService.queryCarInfo(content, mDataManager.getUnitId(), mDataManager.getCurParkId(), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ParkDetail>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<ParkDetail> response) {
                        List<TextItem> convertList = new ArrayList<>();
                        for (ParkDetail detail : response.getListData()) {
                            convertList.addAll(convertData(detail));
                        }
                        // The raw list is passed as well because one record expands to five or six
                        // rows.
                        handleData(convertList, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<ParkDetail> response) {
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
     * Rows come out as a blank item, the heading, name, optional phone, plate and charge type. For
     * example, a record with a phone number and the permission gives 6 rows; otherwise it gives 5.
     */
    protected List<TextItem> convertData(ParkDetail houseDetail) {
        List<TextItem> showGroup = new ArrayList<>();
        showGroup.add(new TextItem());
        showGroup.add(new TextItem(getString(R.string.search_park_infos)));
        showGroup.add(new TextItem(getString(R.string.search_park_infos_name) + houseDetail.userName));
        if (PermissionManager.hasPermission("private") && !TextUtils.isEmpty(houseDetail.telephone)) {
            showGroup.add(new TextItem(getString(R.string.search_park_infos_tel) + houseDetail.telephone));
        }
        showGroup.add(new TextItem(getString(R.string.search_park_infos_carnum) + houseDetail.plate));
        String[] typeArray = getStringArray(R.array.auth_charge_type);
        // carType indexes auth_charge_type directly, so it must be within that array's length.
        showGroup.add(new TextItem(getString(R.string.search_park_infos_chargetype) + typeArray[houseDetail.carType]));
        return showGroup;
    }
}
