/*
 * Shows one posted item, read from the request extra under DATA, as a list header (title, date,
 * text, praise button, praiser names and an optional property reply) above a paged list of user
 * comments. loadData fills the header and starts up to three RxJava requests on the io scheduler,
 * whose results are applied on the main thread. The header views are created in createAdapter
 * through initHeader, and loadData and every callback write to them. State shared by the handlers
 * is mAnswerItem, mCommentList (which backs the adapter) and mIsPraise. Clicks and long presses
 * start replies, likes, deletions and navigation.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.CommentInfoAdapter;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.common.widgets.ReplyPopWindow;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.AnswerItem;
import com.pelrolio.robot.models.bean.AnswerListItem;
import com.pelrolio.robot.models.bean.PraiseItem;
import com.pelrolio.robot.models.bean.SubmitComment;
import com.pelrolio.robot.models.bean.SuggesInfo;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeDetailFragment;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerDetailFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Values for the type argument of dialog: USER_TYPE acts on an entry of mCommentList,
     * WUYE_TYPE acts on the reply held in mAnswerItem.
     */
    public static final int USER_TYPE = 0;
    public static final int WUYE_TYPE = 1;
    private static final String TAG = "AnswerDetailFragment";
    /**
     * Extra key under which loadData reads the AnswerListItem this screen shows.
     */
    public static final String DATA = "data";
    /**
     * Backs mCommentAdapter, so changes here appear after notifyDataSetChanged. Entry i sits at
     * list position i + 1 because the header occupies position 0.
     */
    List<AnswerItem> mCommentList = new LinkedList<>();
    private CommentInfoAdapter mCommentAdapter;
    private TextView mTitleTv;
    private TextView mPraiseTv;
    private TextView mPraisemansTv;
    private TextView mDateTv;
    private TextView mPushTv;
    private TextView mContentTv;
    private TextView mWyanswerTv;
    @Inject
    DataManager mDataManager;
    @Inject
    ReviewService mReviewService;
    @Inject
    WyService mWyService;
    /**
     * Latest praise response; its isGood and good counts decide the icon colours.
     */
    private PraiseItem mPraiseData;
    /**
     * Decides whether the praise button sends a like or an unlike. It is set from isGood when the
     * praise list loads and flipped after each successful like or unlike.
     */
    private boolean mIsPraise;
    /**
     * Item shown in the header; reassigned from the request on every loadData call.
     */
    private AnswerListItem mAnswerItem;
    private LinearLayout mAnswerContainer;


    public AnswerDetailFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.answer_detail_title);
        // Zero divider height draws the list with no separators between comments.
        mListView.setDividerHeight(0);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header, so position minus 1 is the comment index, as in
                // onItemClick. A long press on the header returns false.
                if (position >= 1) {
                    dialog(AnswerDetailFragment.USER_TYPE, position - 1);
                    return true;
                }
                return false;
            }
        });
    }


    //type 0 代表用户评论  1代表物业回复
    protected void dialog(final int type, final int position) {
        // Asks for confirmation before a delete. The confirm button checks that the current
        // account owns the target, then deletes; otherwise it shows an error. For USER_TYPE,
        // position indexes mCommentList. For WUYE_TYPE, position is ignored, and the header passes
        // -1.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.answer_detail_dailog_content);
        builder.setTitle(R.string.answer_detail_dailog_yes);

        builder.setPositiveButton(R.string.answer_detail_dailog_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (type) {
                    case AnswerDetailFragment.USER_TYPE://用户评论
                        // The comment's userid must equal the logged-in account. Position is read
                        // when the button is pressed, not when the dialog opened.
                        if (mDataManager.getUserAccount().equals(mCommentList.get(position).getUserid())) {
                            deleteReviewByID(position);
                        } else {
                            showMsg(R.string.answer_detail_dailog_error);
                        }
                        break;
                    case AnswerDetailFragment.WUYE_TYPE://物业回复
                        // After clearReplyReviewById succeeds, the reply account is null, so
                        // equals returns false and a later attempt shows the error message.
                        if (mDataManager.getUserAccount().equals(mAnswerItem.getReplyUserAccount())) {
                            clearReplyReviewById();
                        } else {
                            showMsg(R.string.answer_detail_dailog_error);
                        }
                        break;

                    default:
                        break;
                }

            }
        });

        builder.setNegativeButton(R.string.answer_detail_dailog_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public BaseAdapter createAdapter() {
        // Builds the header first. Its views, such as mAnswerContainer and mDateTv, are what
        // loadData and the network callbacks write to.
        initHeader();
        mCommentAdapter = new CommentInfoAdapter(mCommentList, getActivity());
        return mCommentAdapter;
    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        // Read again on every page load, so each page uses the same item from the request.
        mAnswerItem = (AnswerListItem) getRequest().getSerializableExtra(DATA);
        // The property reply is fetched only on the first page and only when projectTypeId is not
        // 5. For type 5 the reply container is hidden; later pages leave it as it is.
        if (pageIndex == 1 && mAnswerItem.projectTypeId != 5) {
            refreshWyComment();
        } else if (mAnswerItem.projectTypeId == 5) {
            mAnswerContainer.setVisibility(View.GONE);
        }
        // Header text, comments and praise data are fetched again on every call, so the praiser
        // line and icon reflect the latest server state.
        setHeaderView();
        loadCommentList(pageIndex, pageNumber);
        loadPraiseList();
    }

    private void refreshWyComment() {
        // Fetches the item's reply by unit id and item id. A non-empty reply shows the container
        // with the replier's name and content, formatted through answer_detail_divider. An empty
        // or null reply hides it, because TextUtils.isEmpty treats null as empty.
        mWyService.findComplainById(mDataManager.getUnitId(), mAnswerItem.id, mDataManager.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<SuggesInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<SuggesInfo> response) {
                        SuggesInfo info = response.getData();
                        if (!TextUtils.isEmpty(info.getReplyContent())) {
                            mAnswerContainer.setVisibility(View.VISIBLE);
                            mWyanswerTv.setText(String.format(getString(R.string.answer_detail_divider), info.getReplyUserName(), info.getReplyContent()));
                        }else {
                            mAnswerContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<SuggesInfo> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. For example, position 3 replies to
        // mCommentList.get(2).
        if (position != 0) {
            // Replying to a comment needs the "review" permission; without it only a message is
            // shown.
            if (PermissionManager.hasPermission("review")) {
                final AnswerItem item = mCommentList.get(position - 1);
                showInputReply(new ReplyPopWindow.IReplyListener() {
                    @Override
                    public void onReply(PopupWindow reply, String content) {
                        // Builds a request addressed to the clicked comment's author and sends it.
                        // The popup closes at once, without waiting for the response.
                        final SubmitComment param = initRequest(content, item);
                        pushComment(param);
                        reply.dismiss();
                    }


                }, getString(R.string.me_msg_type_reply) + (TextUtils.isEmpty(item.getUserName()) ? getString(R.string.family_no_nickname) : item.getUserName()));

            } else {
                showMsg(R.string.hint_no_permission);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The push button opens the property-reply popup, the praise button toggles like or
        // unlike, and the header opens the item itself.
        switch (v.getId()) {
            case R.id.answer_detail_push:
                if (PermissionManager.hasPermission("review")) {
                    showCommentReply();
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
            case R.id.answer_detail_zan:
                if (mIsPraise) {
                    cancelPraise();
                } else {
                    praise();
                }

                break;
            case R.id.answer_detail_header:
                // Items with projectTypeId 5 open NoticeDetailFragment in this host. Other types
                // open TaskDetailFragment through DetailActivity, which also receives the type.
                // The String id is parsed to int, and a non-numeric id throws
                // NumberFormatException.
                if (mAnswerItem.projectTypeId == 5) {
                    Request request = new Request();
                    request.setClass(NoticeDetailFragment.class);
                    request.putExtra("id", Integer.parseInt(mAnswerItem.id));

                    startFragment(request);
                } else {

                    Request request = new Request(TaskDetailFragment.class);
                    request.putExtra("taskId", Integer.parseInt(mAnswerItem.id));
                    request.putExtra("projectTypeId", mAnswerItem.projectTypeId);
                    DetailActivity.startFragment(getActivity(), request);
                }
                break;
        }
    }

    /**
     * 添加列表Header
     */
    private void initHeader() {
        // Inflated with a null parent; the list view owns the header once addHeaderView runs.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_shoot_header, null);
        mPushTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_push);
        mTitleTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_title);
        mPraiseTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_zan);
        mPraisemansTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_zanmans);
        mDateTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_date);
        mContentTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_content);
        mWyanswerTv = (TextView) mHeaderView.findViewById(R.id.answer_detail_wyanswer);
        mAnswerContainer = (LinearLayout) mHeaderView.findViewById(R.id.answer_detail_wyanswer_container);
        RelativeLayout headerContainer = (RelativeLayout) mHeaderView.findViewById(R.id.answer_detail_header);
        // A long press on the reply text asks to delete the property reply; -1 is passed because
        // no list index applies.
        mWyanswerTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog(AnswerDetailFragment.WUYE_TYPE, -1);
                return true;
            }
        });
        mPushTv.setOnClickListener(this);
        mPraiseTv.setOnClickListener(this);
        headerContainer.setOnClickListener(this);
        // Adding the header makes it list position 0, which is why both item handlers subtract
        // one.
        mListView.addHeaderView(mHeaderView);

    }

    @Override
    public boolean supporEmpytAndError() {
        return false;
    }

    /**
     * 加载点赞人列表
     */
    private void loadPraiseList() {
        // projectTypeId is sent as a String by concatenating it with "".
        mReviewService.searchPraiseListByUser(mAnswerItem.id,mAnswerItem.projectTypeId+"", mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<PraiseItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PraiseItem> response) {
                        mPraiseData = response.getData();
                        List<PraiseItem.ListEntity> data = mPraiseData.list;
                        // Joins the praisers' names with commas: for names A, B, C the text
                        // becomes "A,B,C". The first entry clears the previous text. An empty list
                        // leaves the old text unchanged.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 0) {
                                mPraisemansTv.setText("");
                                mPraisemansTv.append(data.get(i).userName);
                            } else {
                                mPraisemansTv.append("," + data.get(i).userName);
                            }
                        }
                        // isGood above zero marks the current user as a praiser and colours the
                        // praise icon. good above zero colours the praiser line.
                        mIsPraise = (mPraiseData.isGood > 0 ? true : false);
                        changeColor(mPraiseTv, mIsPraise);
                        boolean b = (mPraiseData.good > 0 ? true : false);
                        changeColor(mPraisemansTv, b);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PraiseItem> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    private void deleteReviewByID(final int position) {
        // Deletes by the comment's id. On success it removes the entry at the same index from
        // mCommentList and refreshes the adapter.
        mReviewService.deleteReviewByID(mCommentList.get(position).getId(), mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        mCommentList.remove(position);
                        mCommentAdapter.notifyDataSetChanged();
                        showMsg(R.string.answer_detail_dailog_success);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


    }

    private void clearReplyReviewById() {
        // Clears the property reply on the server. On success it hides the reply block and nulls
        // the three reply fields of mAnswerItem, so the shared item no longer claims a reply.
        mWyService.clearReplyReviewById(mAnswerItem.id,
                mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        showMsg(R.string.answer_detail_dailog_success);
                        mAnswerContainer.setVisibility(View.GONE);
                        mAnswerItem.setReplyUserName(null);
                        mAnswerItem.setReplyContent(null);
                        mAnswerItem.setReplyUserAccount(null);
                        // Sends the same action string as showCommentReply's success, but with 0
                        // and nulls where that call passes 1 and the new reply's content, account
                        // and name.
                        notifyDataChanged(getActivity(), 0, null, null, null, new String[]{"com.pelrolio.robot.WUYE.REPLY"});

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void setHeaderView() {
        // createDate is a long time value that TimeTools turns into display text.
        mDateTv.setText(TimeTools.longToTimeStr(mAnswerItem.createDate));
        mContentTv.setText(mAnswerItem.content);
        mTitleTv.setText(mAnswerItem.title);

        // For type 5 the push button and praiser line are hidden. Nothing here shows them again,
        // so they stay hidden for this item.
        if (mAnswerItem.projectTypeId == 5) {
            mPushTv.setVisibility(View.GONE);
            mPraisemansTv.setVisibility(View.GONE);
        }
    }

    private void loadCommentList(int pageIndex, int pageNumber) {
        // Requests one page of comments for this unit, type and item. On success onDataLoadFinish
        // receives mCommentList and the page. A failed response and a thrown error both end in
        // onDataLoadFailed.
        mReviewService.findReviewList(mDataManager.getUnitId(), mAnswerItem.projectTypeId, mAnswerItem.id, pageIndex, pageNumber, mDataManager.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseAction<BaseListResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<AnswerItem> response) {
                        onDataLoadFinish(mCommentList, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<AnswerItem> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onDataLoadFailed();
                    }
                });

    }


    /**
     * Shows the reply popup at the bottom of the window's decor view, sets its hint, and returns
     * the popup so callers can keep it.
     */
    public ReplyPopWindow showInputReply(ReplyPopWindow.IReplyListener onReplyListener, String tip) {
        ReplyPopWindow replyPopWindow = new ReplyPopWindow(getActivity());
        replyPopWindow.setOnReplyListener(onReplyListener);
        replyPopWindow.showAtLocation(
                getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0,
                0);
        replyPopWindow.setHintText(tip);
        return replyPopWindow;
    }

    /**
     * Posts a property reply to the item. On success the header shows it, and mAnswerItem records
     * the current user as replier. That record makes the ownership check in dialog pass for a
     * later delete.
     */
    public void showCommentReply() {

        showInputReply(new ReplyPopWindow.IReplyListener() {
            @Override
            public void onReply(final PopupWindow reply, final String content) {
                ProgressDlgHelper.openDialog(getActivity());
                mWyService.replyReviewById(mAnswerItem.id, mDataManager.getUnitId()
                        , content,
                        null, mDataManager.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseAction<BaseResponse>(AnswerDetailFragment.this) {
                            @Override
                            public void onSuccessedCall(BaseResponse response) {
                                ProgressDlgHelper.closeDialog();
                                showMsg(R.string.family_comment_success);
                                mAnswerContainer.setVisibility(View.VISIBLE);
                                mWyanswerTv.setText(String.format(getString(R.string.answer_detail_divider), mDataManager.getUserName(), content));
                                mAnswerItem.setReplyUserName(mDataManager.getUserName());
                                mAnswerItem.setReplyContent(content);
                                mAnswerItem.setReplyUserAccount(mDataManager.getUserAccount());
                                notifyDataChanged(getActivity(), 1, content, mDataManager.getUserAccount(), mDataManager.getUserName(), new String[]{"com.pelrolio.robot.WUYE.REPLY"});


                            }

                            @Override
                            public void onFailedCall(BaseResponse response) {
                                ProgressDlgHelper.closeDialog();
                                showMsg(R.string.family_comment_fail);

                            }
                        }, new ThrowableAction(AnswerDetailFragment.this) {
                            @Override
                            public void call(Throwable throwable) {
                                ProgressDlgHelper.closeDialog();
                                throwable.printStackTrace();
                            }
                        });
                // The popup closes right after the request starts. The progress dialog stays open
                // until a callback closes it.
                reply.dismiss();
            }
        }, getString(R.string.family_name_comment));
    }


    @NonNull
    private SubmitComment initRequest(String content, AnswerItem item) {
        // The new reply's parent is the clicked comment. Its addressee, tel and name are copied
        // from that comment, with status and type both set to 1.
        final SubmitComment param = new SubmitComment();
        param.setUnitId(mDataManager.getUnitId());
        param.setParentId(item.getId());
        param.setStatus(1);
        param.setProjectTypeId(item.getProjectTypeId());
        param.setType(1);
        param.setWaterfallsdetailid(item.getWaterfallsdetailid());
        param.setSendtouserid(item.getUserid());
        param.setSendtoTel(item.getTel());
        param.setSendtoUserName(item.getUserName());
        param.setContent(content);
        param.setToken(mDataManager.getToken());
        return param;
    }

    private void pushComment(final SubmitComment param) {
        ProgressDlgHelper.openDialog(getActivity());

        mReviewService.replyReviewByIdWithUser(param).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseAction<BaseResponse<AnswerItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<AnswerItem> response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_comment_success);
                        // The server's new comment goes to the front, so it appears at list
                        // position 1, just below the header.
                        mCommentList.add(0, response.getData());
                        getAdapter().notifyDataSetChanged();

                        // Broadcasts the reply action with the parent comment id and 1.
                        notifyDataChanged(getActivity(), param.getParentId(), 1, "com.pelrolio.robot.change.REPLY");

                    }

                    @Override
                    public void onFailedCall(BaseResponse<AnswerItem> response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_comment_fail);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Copies content, addressee, project type and waterfallsdetailid from param. The copy is
     * credited to the current user and stamped with the current time in milliseconds.
     */
    public AnswerItem initComment(AnswerItem param) {
        AnswerItem item = new AnswerItem();
        item.setContent(param.getContent());
        item.setUserid(mDataManager.getUserAccount());
        item.setCreateDate(new Date().getTime());
        item.setUserName(mDataManager.getUserName());
        item.setSendtoUserName(param.getSendtoUserName());
        item.setSendtouserid(param.getSendtouserid());
        item.setProjectTypeId(param.getProjectTypeId());
        item.setWaterfallsdetailid(param.getWaterfallsdetailid());
        return item;
    }

    /**
     * 改变点赞按钮颜色
     */
    private void changeColor(TextView tv, Boolean target) {
        // Selects the highlighted icon when target is true and the plain one otherwise.
        Drawable nav_up = getResources().getDrawable(
                target ? R.mipmap.daiban_icon_dianzan_pre : R.mipmap.daiban_icon_dianzan);
        // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // does not draw a drawable that has no bounds.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(nav_up, null, null, null);
    }

    /**
     * 取消点赞
     */
    private void cancelPraise() {
        ProgressDlgHelper.openDialog(getActivity());
        // Sends an unlike for this item and type. On success only the icon and mIsPraise change;
        // the praiser names keep their text until the next loadData.
        mReviewService.clickUnlikeByProperty(mAnswerItem.id, mAnswerItem.projectTypeId, 1, 2, mDataManager.getToken()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_unpraise_success);
                        mIsPraise = false;
                        changeColor(mPraiseTv, mIsPraise);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_unpraise_fail);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    //点赞
    private void praise() {
        ProgressDlgHelper.openDialog(getActivity());
        // Sends a like with the same arguments as cancelPraise. On success mIsPraise becomes true,
        // so the next click sends an unlike.
        mReviewService.clickLikeByProperty(mAnswerItem.id,
                mAnswerItem.projectTypeId, 1, 2, mDataManager.getToken()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_praise_success);
                        mIsPraise = true;
                        changeColor(mPraiseTv, mIsPraise);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.family_praise_fail);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

}
