/*
 * Shows one exception record and the rows that belong to it. The header labels are filled straight
 * from the extras of the request that opened the fragment. The plate, channel and exception id
 * from those extras are then sent to getExceptionDetail, and the returned rows fill mListData,
 * which the adapter shares.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.ExcDetailAdapter;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.PassExcDetail;
import com.pelrolio.robot.models.request.SearchExeRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExceptionDetailFragment extends CommunityFragment {

    @Bind(R.id.tv_exc_title) TextView mTvExcTitle;
    @Bind(R.id.tv_exc_detail) TextView mTvExcDetail;
    @Bind(R.id.tv_exc_time) TextView mTvExcTime;
    @Bind(R.id.lv_exc_detail) ListView mLvExcDetail;

    @Inject ParkCommonService parkRecordService;
    @Inject DataManager mDataManager;

    List<PassExcDetail> mListData = new ArrayList<>();

    private ExcDetailAdapter mExcAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_exc_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadDetail, which reads both injected fields.
        App.getInjectGraph().inject(this );
        setBarTitle(R.string.msg_detail);
        Request request = getRequest();
        // Extras read: plate, channel, channel_name, id, time and detail. The header shows the
        // channel name, the time, and the plate joined to the description by a space.
        String plate = request.getStringExtra("plate");
        String channel = request.getStringExtra("channel");
        String channelName = request.getStringExtra("channel_name");
        String exceptionId = request.getStringExtra("id");
        mTvExcTitle.setText(channelName);

        String time = request.getStringExtra("time");
        mTvExcTime.setText(time);

        String excDes = request.getStringExtra("detail");
        mTvExcDetail.setText(plate+" "+excDes);

        mExcAdapter = new ExcDetailAdapter(getActivity() , mListData);
        mLvExcDetail.setAdapter(mExcAdapter);

        loadDetail(plate ,channel ,exceptionId);
    }

    private void loadDetail(String plate,String channel,String exceptionId) {
        SearchExeRequest request = new SearchExeRequest();
        // The current park id is parsed as an int and turned back into text, so "007" is sent as
        // "7"; a non-numeric id throws NumberFormatException.
        request.setParkId(""+Integer.parseInt(mDataManager.getCurParkId()));
        request.setChannelId(channel);
        request.setPlateNum(plate);
        request.setExceptionId(exceptionId);
        parkRecordService.getExceptionDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExcDetail>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExcDetail>> response) {
                        // The list is cleared first, so a null or empty result leaves it empty
                        // rather than showing older rows.
                        mListData.clear();
                        List<PassExcDetail> passExcDetailList = response.getData();
                        if(passExcDetailList != null && passExcDetailList.size() > 0){
                            mListData.addAll(passExcDetailList);
                        }
                        mExcAdapter.notifyDataSetChanged();
                    }

                    // Adds nothing to the base handling; the list stays as it was.
                    @Override
                    public void onFailedCall(BaseResponse<List<PassExcDetail>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    // A network error leaves the list as it was and is passed to the base handler.
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    /**
     * Uses the default action bar, whose title is set in onViewCreated.
     */
    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }
}
