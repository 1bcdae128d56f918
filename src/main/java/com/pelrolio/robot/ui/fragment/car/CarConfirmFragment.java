/*
 * Shows a paged list of car exception records for the park id given in the request, and removes a
 * record once its detail screen reports success. loadData fetches a page through the park service
 * on an IO thread and passes it to the base list's onDataLoadFinish on the main thread.
 * onItemClick opens CarFirmDetailFragment for a result and remembers the clicked row, which
 * onFragmentResult then removes. Dependencies are injected in the constructor, so they are ready
 * before any of these callbacks run.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.CarConfirmAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.CarConfirmItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆异常确认
 */
public class CarConfirmFragment extends BaseListFragment {

    private static final String TAG = CarConfirmFragment.class.getSimpleName();
    private static final int REQUEST_CODE = 0;
    /**
     * Backing list shared with the adapter. The base list's load callbacks and onFragmentResult
     * change it in place, so the adapter only shows those changes after notifyDataSetChanged.
     */
    private List<CarConfirmItem> mData = new ArrayList<CarConfirmItem>();
    private CarConfirmAdapter mCarConfirmAdapter;
    /**
     * Row index of the most recently opened record. It only has meaning while that record's detail
     * screen is open.
     */
    private int mCurrentPosition;
    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;

    public CarConfirmFragment() {
        // Fills the @Inject fields from the app graph when the fragment is constructed, before
        // loadData can use them.
        App.getInjectGraph().inject(this);
    }


    @Override
    public BaseAdapter createAdapter() {
        mCarConfirmAdapter = new CarConfirmAdapter(getActivity(), mData);
        return mCarConfirmAdapter;
    }

    @Override
    public void loadData(int pn, int ps) {
        // Falls back to -1 when the request carries no "parkId" extra.
        int parkId = getRequest().getIntExtra("parkId", -1);
        // The arguments are parkId, 3, the token, the page size and then the page number, so ps is
        // passed before pn, the reverse of this method's parameter order.
        mParkAppService.getCarExceptionList(parkId,3,mDataManager.getToken(), ps, pn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<CarConfirmItem>>(CarConfirmFragment.this) {
                               @Override
                               public void onSuccessedCall(BaseListResponse<CarConfirmItem> response) {
                                   onDataLoadFinish(mData, response.getListData());
                               }

                               @Override
                               public void onFailedCall(BaseListResponse<CarConfirmItem> response) {
                                   // The base action handles the failed response first, and only
                                   // then is the list told that the load failed.
                                   super.onFailedCall(response);
                                   onDataLoadFailed();
                               }
                           }
                        , new ThrowableAction(CarConfirmFragment.this) {
                            @Override
                            public void call(Throwable throwable) {
                                // Network and parsing errors also end the list's loading state.
                                onDataLoadFailed();
                                throwable.printStackTrace();
                            }
                        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request request = new Request(CarFirmDetailFragment.class);
        request.putExtra("carconfirmitem",mData.get(position));
        startFragmentForResult(request, REQUEST_CODE);
        mCurrentPosition = position;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // Only RESULT_OK removes the row. Any other result leaves the list unchanged.
            mData.remove(mCurrentPosition);
            if(mCarConfirmAdapter!= null){
                mCarConfirmAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initActionBar();
    }

    private void initActionBar() {
        setBarTitle(R.string.car_confirm_title);

    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }
}
