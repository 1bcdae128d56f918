/*
 * Abstract base for list screens built on a pull-to-refresh list with the fragment_tablist layout.
 * In onViewCreated it injects its services, sets the title and caches the inner ListView. It then
 * routes every pull-refresh page request to the subclass's loadData and finally calls the
 * subclass's init. Helper methods give subclasses the current user, toasts, a bottom reply popup
 * and a locally built AnswerItem for a submitted comment.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.widgets.ReplyPopWindow;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.AnswerItem;
import com.pelrolio.robot.models.bean.SubmitComment;
import com.pelrolio.robot.models.bean.User;

import java.util.Date;

import javax.inject.Inject;

public abstract class TabListFragment extends CommunityFragment {

    @Inject
    ReviewService mReviewService;
    @Inject
    DataManager mDataManager;
    /**
     * Declared as a ReviewService; the injector fills it from the same ReviewService provider as
     * mReviewService.
     */
    @Inject
    ReviewService mWyService;

    @Bind(R.id.pr_tablist)
    PullRefreshListView mPrTablist;

    /**
     * Cached in onViewCreated and null before that.
     */
    private ListView mListView;

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here rather than in a constructor, so mDataManager and the services
        // are null until onViewCreated runs.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.answer_detail_title);
        // Relies on mPrTablist having been bound before this point.
        mListView = mPrTablist.getListView();
        // Each page request from the pull-refresh control, with its page index and size, is
        // forwarded unchanged to the subclass.
        mPrTablist.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onLoadData(int pageIndex, int pageSize) {
                TabListFragment.this.loadData(pageIndex, pageSize);
            }
        });

        // init runs last, after the list view and load listener are in place.
        init();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_tablist;
    }


    public abstract void init();

    public abstract void loadData(int pageIndex, int pageSize);

    /**
     * The null check makes this a no-op while the list is not bound.
     */
    public void refreshData() {
        if (getPullRefreshControl() != null) {
            getPullRefreshControl().autoRefreshData();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public PullRefreshListView getPullRefreshControl() {
        return mPrTablist;
    }

    public String getUserId() {
        return mDataManager.getUserId();
    }

    public User getUserInfo() {
        return mDataManager.getUserInfo();
    }

    public void showToast(int msg) {
        Utils.showMsg(getActivity(), msg);
    }

    /**
     * Each call creates a new popup anchored to the bottom of the activity's decor view and sets
     * the hint after showing it. The popup is returned so the caller can keep or dismiss it.
     */
    public ReplyPopWindow showInputReply(ReplyPopWindow.IReplyListener onReplyListener, String replyName) {
        ReplyPopWindow mReplyEdt = new ReplyPopWindow(getActivity());
        mReplyEdt.setOnReplyListener(onReplyListener);
        mReplyEdt.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mReplyEdt.setHintText(replyName);
        return mReplyEdt;
    }

    /**
     * Copies the content, recipient, project type and detail id from the submitted params. It
     * stamps the item with the current time in epoch milliseconds and the logged-in user's name.
     */
    public AnswerItem initComment(SubmitComment param) {
        AnswerItem item = new AnswerItem();
        item.setContent(param.getContent());
        item.setCreateDate(new Date().getTime());
        item.setUserName(mDataManager.getUserName());
        item.setSendtoUserName(param.getSendtoUserName());
        item.setSendtouserid(param.getSendtouserid());
        item.setProjectTypeId(param.getProjectTypeId());
        item.setWaterfallsdetailid(param.getWaterfallsdetailid());

        return item;
    }
}
