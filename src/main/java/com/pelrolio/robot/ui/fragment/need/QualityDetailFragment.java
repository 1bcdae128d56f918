/*
 * Shows one application record, with applicant and house details, and lets the user pass or refuse
 * it. onViewCreated injects services, reads the record id from the request, wires both buttons and
 * a horizontal picture list, then calls loadData. loadData fetches the record through
 * findApplyInfoById and, on success, setUpViews writes the fields into the views. onClick acts
 * only once both the user and the record are loaded: it sends the decision through
 * approveAppHouseInfo, and on success broadcasts the new status and closes the screen.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MyListAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.QualityInfo;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QualityDetailFragment extends CommunityFragment implements View.OnClickListener {
	
	@Bind(R.id.frg_quality_detail_owner)
	TextView tv_owner;
	
	@Bind(R.id.frg_quality_detail_location)
	TextView tv_location;
	
	@Bind(R.id.frg_quality_detail_code)
	TextView tv_code;
	
	@Bind(R.id.frg_quality_detail_area)
	TextView tv_area;
	
	@Bind(R.id.frg_quality_detail_cardnum)
	TextView tv_cardnum;
	
	@Bind(R.id.frg_quality_detail_phonenum)
	TextView tv_phonenum;
	
	@Bind(R.id.frg_quality_detail_time)
	TextView tv_time;
	
	
	@Bind(R.id.frg_quality_detail_pass)
	Button btn_pass;
	
	@Bind(R.id.frg_quality_detail_refuse)
	Button btn_refuse;
	
	@Bind(R.id.frg_quality_detail_recycle)
	ScrollRecyclerView mFrgQualityDetailRecycle;
	
	/**
	 * Request extra key under which the caller passes the application id that onViewCreated reads.
	 */
	public static final String QUALITYID = "qualityId";
	
	@Inject
	PropertyService service;
	
	@Inject
	DataManager mDataManager;
	
	String qualityId;
	/**
	 * Null until findApplyInfoById returns data; onClick ignores taps while it is null.
	 */
	QualityInfo quality;
	/**
	 * Set by loadData; its token is sent with both the fetch and the approval.
	 */
	User userinfo;
	
	private MyListAdapter mListAdapter;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.fragment_quality_detail;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection runs here rather than at construction, so service and mDataManager are null
		// before this line and anything that uses them must come after it.
		App.getInjectGraph().inject(this);
		
		setBarTitle(R.string.need_quality);
		
		qualityId = getRequest().getStringExtra(QUALITYID);
		btn_pass.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
		
		mFrgQualityDetailRecycle.setFocusable(false);
		if (mListAdapter == null) {
			// The adapter is built over mImageList itself, so later changes to that list show once
			// notifyDataSetChanged is called. mImageList is declared further down, but field
			// initializers run before this method, so it is not null here.
			mListAdapter = new MyListAdapter(getActivity(), mImageList);
		}

		mFrgQualityDetailRecycle
				.setLayoutManager(new LinearLayoutManager(getActivity(),
						LinearLayoutManager.HORIZONTAL, false));
		mFrgQualityDetailRecycle.setAdapter(mListAdapter);
		
		loadData();
		
	}
	
	// 加载数据
	private void loadData() {
		// Without a logged-in user nothing is fetched and quality stays null, which leaves both
		// buttons inert.
		userinfo = mDataManager.getUserInfo();
		if(userinfo==null){
			return ;
		}
        Unit unitInfo = mDataManager.getCurUnitInfo();
			   
		unitInfo.getId();
       
		ProgressDlgHelper.openDialog(getActivity());

		service.findApplyInfoById(qualityId, userinfo.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {

					@Override
					public void onSuccessedCall(
							BaseResponse<QualityInfo> response) {
						quality = response.getData();
						if (quality != null) {
							setUpViews();
						}
						// The dialog opened before the request is closed on success whether or not
						// data came back.
						ProgressDlgHelper.closeDialog();
					}
					
					@Override
					public void onFailedCall(BaseResponse<QualityInfo> response) {
						super.onFailedCall(response);
						ProgressDlgHelper.closeDialog();
					}
					
				}, new ThrowableAction(this) {
					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						throwable.printStackTrace();
					}
				});
	}

	// 设置视图控件
	private void setUpViews() {		
		String kongge = "  ";
		
		QualityInfo.ApplyInfo mApplyInfo = quality.getApplyInfo();
		QualityInfo.HouseInfo mHouseInfo = quality.getHouseInfo();
		// append adds after whatever text the view already shows; each value is separated from it
		// by two spaces.
		tv_owner.append(kongge);
		tv_owner.append(mApplyInfo.getName());
		
		tv_location.append(kongge);
		// Building and room names are joined with no separator.
		tv_location.append(mApplyInfo.getBuildingName()+mApplyInfo.getRoomName());
		
		tv_code.append(kongge);
		tv_code.append(mApplyInfo.getRoomCode());
		
		if(mHouseInfo!=null){
			tv_area.append(kongge+mHouseInfo.getArea()+"平方");
		}
		
		String[] cardType = getStringArray(R.array.auth_credentials);
        // getIdtype() indexes the auth_credentials array, so it must lie within that array. For
        // example, idtype 1 with code "X" gives the second entry followed by " :X". setText
        // replaces the whole text, unlike the appends around it.
        String cardNo = cardType[mApplyInfo.getIdtype()].concat(" :").concat(mApplyInfo.getIdcode());
        tv_cardnum.setText(cardNo);
		
		tv_phonenum.append(kongge);
		tv_phonenum.append(mApplyInfo.getTelephone());
		
		tv_time.append(kongge);
		tv_time.append(TimeTools.longToTimeStr(mApplyInfo.getTime()));
		
		// The list is cleared and refilled with at most the two ID pictures, skipping empty ones;
		// with none, the recycler is hidden.
		mImageList.clear();
        if(!TextUtils.isEmpty(mApplyInfo.getIdpic1()))
        	mImageList.add(mApplyInfo.getIdpic1());
        if(!TextUtils.isEmpty(mApplyInfo.getIdpic2()))
        	mImageList.add(mApplyInfo.getIdpic2());
        
        if (mImageList.size() == 0 || mImageList == null) {
        	mFrgQualityDetailRecycle.setVisibility(View.GONE);
        } else {
        	mFrgQualityDetailRecycle.setVisibility(View.VISIBLE);
        	mListAdapter.notifyDataSetChanged();
        	
        }
	}

	@Override
	public CommunityFragment.ActionBarType getActionBarType() {
		return CommunityFragment.ActionBarType.DEFAULT;
	}
	
	private List<String> mImageList = new ArrayList<>();

	@Override
	public void onClick(View view) {
		// A tap before the application and the user are loaded does nothing.
		if(userinfo == null || quality == null){
			return ;
		}
		String token = userinfo.getToken();
		// The defaults match the pass button: status 1, notify status 5 and an empty remark.
		// Refuse switches to status 2, notify status 6 and the tips2 text as remark, and a view
		// with any other id keeps the pass values.
		int status = 1;
		String remark = "";
		int notifyStatus = 5;
		if(view.getId() == R.id.frg_quality_detail_refuse){
			status = 2;
			notifyStatus = 6;
			remark = getString(R.string.tips2);
		}else if(view.getId() == R.id.frg_quality_detail_pass){
			
			status = 1;
			notifyStatus = 5;
		}

		// Copied into a final local so the anonymous callback can read it.
		final int finalNotifyStauts = notifyStatus;
		// Sends the decision together with the application's tenant valid days and the user's
		// token.
		service.approveAppHouseInfo(qualityId, status, remark, quality.getApplyInfo().getTenantValidDays(), token)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new BaseAction<BaseResponse>(this) {

					@Override
					public void onSuccessedCall(BaseResponse response) {
						QualityDetailFragment.this.showMsg(R.string.quality_detail_sucess);
						// Lets lists listening for "com.pelrolio.robot.change.AUTH" set the item
						// with this id to the new status.
						BaseListFragment.notifyDataChanged(QualityDetailFragment.this.getActivity(), qualityId,
								finalNotifyStauts, "com.pelrolio.robot.change.AUTH");
						ProgressDlgHelper.closeDialog();
						// Closes this screen only after success; on a failed response or an error
						// the screen stays open.
						QualityDetailFragment.this.finish();
					}
					
					@Override
					public void onFailedCall(BaseResponse response) {
						super.onFailedCall(response);
						ProgressDlgHelper.closeDialog();
					}
					
				}, new ThrowableAction(this) {
					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ProgressDlgHelper.closeDialog();
					}
				});
	}

}
