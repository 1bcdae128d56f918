/*
 * Lists the comments on one notice in a pull-to-refresh list and lets users with the notice_reply
 * permission reply to a comment. onViewCreated reads the notice id and review count from the
 * request, injects services, adds a header row, registers the empty, error and no-internet states,
 * and starts a refresh; the list then calls loadCommentList page by page. Tapping a row opens a
 * ReplyPopWindow whose listener builds a SubmitComment from the tapped AnswerItem and passes it to
 * pushReplyToUser. mDatas is shared by the adapter and both request callbacks, and each request
 * opens a progress dialog that its callbacks close.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.NoticeCommentAdapter;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.widgets.EmptyViewBuilder;
import com.pelrolio.robot.common.widgets.ReplyPopWindow;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.AnswerItem;
import com.pelrolio.robot.models.bean.SubmitComment;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告评论
 */
public class NoticeCommentFragment extends CommunityFragment {
    /**
     * Request extra keys; a missing notice id reads as -1 and a missing review count as 0.
     */
    public static final String NOTICE_ID = "noticeId";
    public static final String NOTICE_REVIEW_COUNT = "noticeReviewCount";

    @Bind(R.id.lv_noticeComment)
    PullRefreshListView mLvComment;
    @Bind(R.id.tv_commentCount_reply)
    TextView mTvCommentCountReply;

    @Bind(R.id.et_content)
    EditText mEtContent;
    /**
     * Filled by hand in initHeader, because it lives in the header layout rather than the bound
     * content view.
     */
    TextView mTvNewestCommentNoticeComment;
    private int mNoticeId;
    private int mReviewCount;

    private NoticeCommentAdapter mCommentAdapter;
    /**
     * Backs the adapter; the header occupies list position 0, so list position p maps to mDatas
     * index p - 1.
     */
    private List<AnswerItem> mDatas = new ArrayList<>();
    @Inject
    ReviewService mReviewService;
    @Inject
    DataManager mDataManager;
    @Inject
    WyService mWyService;
    /**
     * View-state code passed to attachState and setViewState, alongside the codes 1 and 2
     * registered in onViewCreated.
     */
    public final int VIEW_STATE_NO_INTERNET=5;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_comment;
    }

    /**
     * Cleared by the list request's error handler; the no-internet view's click reloads only while
     * this is false.
     */
    private boolean hasInternet=true;

    /**
     * Holds only the latest list request so onDestroyView can cancel it.
     */
    private Subscription mListSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.notice_comment_title);
        // Must run before autoRefreshData, because loading reads mReviewService and mDataManager.
        App.getInjectGraph().inject(this);
        Request request=getRequest();
        mNoticeId=request.getIntExtra(NOTICE_ID,-1);
        mReviewCount=request.getIntExtra(NOTICE_REVIEW_COUNT,0);
        // Reads mReviewCount, so it follows the extras above, and adds the header before the
        // adapter is set below.
        initHeader();
        // A count of 12 shows as "(12)".
        mTvCommentCountReply.setText("(" + mReviewCount+ ")");
        //状态初始化
        mLvComment.attachState(2, new EmptyViewBuilder(R.string.load_empty,
                R.mipmap.icon_empty));
        // State 2 shows the load_empty text and state 1 the load_error text, both with the same
        // empty icon.
        mLvComment.attachState(1, new EmptyViewBuilder(R.string.load_error,
                R.mipmap.icon_empty));

        //网络错误
        mLvComment.attachState(VIEW_STATE_NO_INTERNET, new EmptyViewBuilder(R.string.no_internet,
                R.mipmap.icon_no_internet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasInternet) {
                    // Retries with the fixed values 1 and 20 as pageSearchId and pageNumber.
                    loadCommentList(1, 20);
                }
            }
        }));


        mCommentAdapter = new NoticeCommentAdapter(getActivity(), mDatas);
        mLvComment.setAdapter(mCommentAdapter);
        mLvComment.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onLoadData(int pageSearchId, int pageNumber) {
                loadCommentList(pageSearchId, pageNumber);
            }
        });
        // Asks the list to start loading; pages reach loadCommentList through the listener
        // registered just above, so that listener must be set first.
        mLvComment.autoRefreshData();
        mEtContent.setFocusable(false);
        mLvComment.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The permission is checked on every tap; without it only a toast appears, even
                // for the header row.
                if (PermissionManager.hasPermission("notice_reply")) {
                    // Position 0 is the header, so a tap there does nothing; tapping position 3
                    // replies to mDatas.get(2).
                    if (position!=0){
                        showInputReply(new ReplyPopWindow.IReplyListener() {
                            @Override
                            public void onReply(PopupWindow reply, String content) {
                                // The reply's parent is the tapped comment, and the sendto fields
                                // address its author.
                                AnswerItem item = mDatas.get(position - 1);
                                SubmitComment comment = new SubmitComment();
                                // The unit id is sent as a string, built by concatenating it onto
                                // an empty string.
                                comment.setUnitId(""+item.getUnitId());
                                comment.setParentId(item.getId());
                                comment.setStatus(1);
                                comment.setProjectTypeId(item.getProjectTypeId());
                                comment.setType(1);
                                comment.setWaterfallsdetailid(item.getWaterfallsdetailid());
                                comment.setSendtouserid(item.getUserid());
                                comment.setSendtoTel(item.getTel());
                                comment.setSendtoUserName(item.getUserName());
                                comment.setContent(content);
                                comment.setToken(mDataManager.getToken());
                                pushReplyToUser(comment);
                                // Dismissed as soon as the request is started, without waiting for
                                // its result.
                                reply.dismiss();
                            }

                        }, getString(R.string.me_msg_type_reply) + mDatas.get(position - 1).getUserName());
                    }
                } else {
                    toastMsg(R.string.notice_comment_no_permission);
                }

            }
        });

    }

    private void initHeader() {
        View mHeaderView= LayoutInflater.from(getActivity()).inflate(R.layout.view_header_notice_comment, null);
        mTvNewestCommentNoticeComment= (TextView) mHeaderView.findViewById(R.id.tv_newestComment_noticeComment);
        mTvNewestCommentNoticeComment.setText(getActivity().getString(R.string.notice_comment_newest)+"("+mReviewCount+")");
        mLvComment.getListView().addHeaderView(mHeaderView);
    }
    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList(int pageSearchId, int pageNumber) {
        // Opened on every page load; the success, failure and error callbacks below each close it.
        ProgressDlgHelper.openDialog(getActivity());
        mListSubscription = mReviewService
                .findReviewList(5, mNoticeId+"", pageSearchId, pageNumber,mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<AnswerItem> listResponse) {
                        // When the list signals a full reload, old rows are dropped before the new
                        // page is added.
                        if (mLvComment.isClearAllData()) {
                            //清除数据
                            mDatas.clear();
                            mCommentAdapter.notifyDataSetChanged();
                        }


                        // Data is appended only if the list accepts the page. Otherwise nothing is
                        // appended.
                        if (mLvComment.onLoadSuccessed(listResponse.getListData())) {
                            mDatas.addAll(listResponse.getListData());
                            mCommentAdapter.notifyDataSetChanged();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<AnswerItem> listResponse) {
                        super.onFailedCall(listResponse);
                        // The failed response's description is handed to the list to show in its
                        // failure state.
                        mLvComment.onLoadFailed(listResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();

                        //设置为没网的状态
                        hasInternet=false;
                        mLvComment.setViewState(VIEW_STATE_NO_INTERNET);
                    }
                });
    }

    private void pushReplyToUser(SubmitComment param) {
        ProgressDlgHelper.openDialog(getActivity());
        mReviewService.replyReviewByIdWithUser(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<AnswerItem>>(this) {

                               @Override
                               public void onSuccessedCall(BaseResponse<AnswerItem> response) {
                                   ProgressDlgHelper.closeDialog();
                                   showMsg(R.string.family_comment_success);
                                   // Puts the new reply at the top at once, then autoRefreshData
                                   // asks the list to reload from the server.
                                   mDatas.add(0, response.getData());
                                   mCommentAdapter.notifyDataSetChanged();
                                   mLvComment.autoRefreshData();
                               }
                               @Override
                               public void onFailedCall(BaseResponse<AnswerItem> response) {
                                   ProgressDlgHelper.closeDialog();
                                   showMsg(R.string.family_comment_fail);
                               }
                           }
                        , new   com.pelrolio.robot.network.http.ThrowableAction(this) {
                            @Override
                            public void call(Throwable throwable) {
                                ProgressDlgHelper.closeDialog();
                                throwable.printStackTrace();
                                showMsg(R.string.family_comment_fail);
                            }
                        }

                );
    }

    /**
     * 展示回复的popWindow
     */
    public ReplyPopWindow showInputReply(ReplyPopWindow.IReplyListener onReplyListener,String tip) {
        // A new window is created on each call and anchored to the bottom of the activity's decor
        // view.
        ReplyPopWindow replyPopWindow = new ReplyPopWindow(getActivity());
        replyPopWindow.setOnReplyListener(onReplyListener);
        replyPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The hint is set after the window is shown, e.g. the reply label followed by the author's
        // name.
        replyPopWindow.setHintText(tip);
        return replyPopWindow;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Only the list request is cancelled; the dialog is closed here only when that request is
        // still running, because otherwise one of its callbacks has already closed it.
        if (mListSubscription != null && !mListSubscription.isUnsubscribed()) {
            mListSubscription.unsubscribe();
            ProgressDlgHelper.closeDialog();
        }
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls the three bound view fields.
        ButterKnife.unbind(this);
    }
}
