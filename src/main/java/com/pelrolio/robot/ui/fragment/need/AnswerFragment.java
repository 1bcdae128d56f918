/*
 * Shows a paged list of answer items for the current unit and keeps it up to date from broadcasts.
 * BaseListFragment drives paging through loadData, which fetches a page from WyService and hands
 * the result to onDataLoadFinish, with mData as the list behind the AnswerAdapter. Tapping a row
 * remembers that item and opens AnswerDetailFragment for it. Later "com.pelrolio.robot.WUYE.REPLY"
 * broadcasts write reply fields into that remembered item, and "com.pelrolio.robot.change.REPLY"
 * broadcasts mark the row with a matching id as accepted.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.AnswerAdapter;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.AnswerListItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerFragment extends BaseListFragment {
	
	private static final String TAG = "AnswerFragment";
	
	@Inject
    DataManager mDataManager;
	@Inject
	ReviewService mReviewService;
	@Inject
	WyService mWyService;
	
	private List<AnswerListItem> mData = new ArrayList<>();
	
	/**
	 * The item last opened from onItemClick. It is the same object held in mData, so changing it
	 * changes the row the adapter shows. It is null until a row is tapped.
	 */
	private AnswerListItem mAnswerItem;
	
	/**
	 * Only getActionBarType writes this, from the request's "type" extra, or -1 when that extra is
	 * absent. onViewCreated sets the bar title only when the value is 1, so the title depends on
	 * getActionBarType having run first.
	 */
	int type;

    public AnswerFragment() {
    	type =0;
        // Injection happens at construction, so the three @Inject fields are set before any other
        // method of this fragment runs.
        App.getInjectGraph().inject(this); 
        // Listens for the two actions that onMessageReceive handles.
        registerMsgReceiver("com.pelrolio.robot.change.REPLY", "com.pelrolio.robot.WUYE.REPLY");
       
    }

    @Override
    public BaseAdapter createAdapter() {
        return new AnswerAdapter(getActivity(), mData);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	if(type == 1){
    		 setBarTitle(R.string.need_answer);
    	} 
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
    	Request request = getRequest();
    	// Without a request the bar is hidden and type keeps its constructor value of 0.
    	if(request == null) return CommunityFragment.ActionBarType.NONE;
    	type = request.getIntExtra("type", -1);
    	if(type==1){
    		return CommunityFragment.ActionBarType.DEFAULT;
    	}else{
    		return CommunityFragment.ActionBarType.NONE;
    	}
    }

	@Override
	public void loadData(int pageNo, int itemCountPerPager) {
		// The unit id and token are read from DataManager on each call, so every page uses the
		// current values. The request runs on an IO thread and its result arrives on the main
		// thread, where mData and the adapter are touched.
		mWyService.queryEventReviewList(mDataManager.getUnitId(), pageNo, itemCountPerPager, mDataManager.getToken())
				.subscribeOn(Schedulers.io())
	    		.observeOn(AndroidSchedulers.mainThread())
	    		.subscribe(new BaseAction<BaseListResponse<AnswerListItem>>(this) {
					@Override
					public void onSuccessedCall(BaseListResponse<AnswerListItem> response) {
						onDataLoadFinish(mData, response.getListData());
					}
					@Override
					public void onFailedCall(BaseListResponse<AnswerListItem> response) {
						super.onFailedCall(response);
						// Both a failed response and a thrown error end in onDataLoadFailed, so
						// the base list hears of the failure on either path.
						onDataLoadFailed();
					}},new ThrowableAction(this){
						@Override
						public void call(Throwable throwable) {
							onDataLoadFailed();
							throwable.printStackTrace();
						}
					});
	}
	
	@Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        switch (intent.getAction()) {
            case "com.pelrolio.robot.change.REPLY":
                String userReplyId = intent.getStringExtra("id");
                notifyListStatusChanged(userReplyId);
                break;
            case "com.pelrolio.robot.WUYE.REPLY":
            	String replyContent = intent.getStringExtra("replyContent");
                String replyUserName = intent.getStringExtra("replyUserName");
                String replyUserAccount = intent.getStringExtra("replyUserAccount");
                // A missing extra gives -1 rather than 0 or 1.
                int isAccept  = intent.getIntExtra("isAccept", -1);
                
                // No row has been opened yet, so there is no item to update.
                if (mAnswerItem == null) {
                    break;
                }
                mAnswerItem.setReplyUserName(replyUserName);
    			mAnswerItem.setReplyContent(replyContent);
    			mAnswerItem.setReplyUserAccount(replyUserAccount);
    			mAnswerItem.setIsAccept(isAccept);
    			if(getAdapter() != null){
    				getAdapter().notifyDataSetChanged();
    			}
            	break;
        }
    }

    private void notifyListStatusChanged(String id) {
        // Stops at the first row whose id matches, and an unknown id changes nothing. Ids are
        // compared with equals on each row's id, so every row needs a non-null id.
        for (AnswerListItem listItem : mData) {
            if (listItem.getId().equals(id)) {
                listItem.setIsAccept(1);
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		Request request = new Request(AnswerDetailFragment.class);
		// position indexes mData directly, which requires the adapter rows to line up one to one
		// with mData.
		mAnswerItem = mData.get(position);
		request.putExtra("data", mAnswerItem);
		DetailActivity.startFragment(getActivity(), request);
	}

}
