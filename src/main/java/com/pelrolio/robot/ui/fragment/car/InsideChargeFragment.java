/*
 * Lets the user enter a plate and opens InsideDetailFragment for it. onViewCreated injects
 * dependencies, registers a confirm listener on the PlateSelectorLayout that puts the entered
 * plate into a new Request, and then sets up the selector's input view with the host activity.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

/**
 * 场内缴费
 */
public class InsideChargeFragment extends CommunityFragment {

    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;
    @Bind(R.id.insidecharge_pl)
    PlateSelectorLayout mFirmdetailPl;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_inside_charge;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        // Each confirmation starts a new InsideDetailFragment. The plate string is passed
        // unchanged under the key plate, the same key ImageListFragment uses when it opens that
        // fragment.
        mFirmdetailPl.setPlateListener(new PlateSelectorLayout.PlateConfirmListener() {
            @Override
            public void onConfirmPlate(String plate) {
                Request request = new Request(InsideDetailFragment.class);
                request.putExtra("plate", plate);
                startFragment(request);
            }
        });
        mFirmdetailPl.initInputView(getActivity());
    }
}
