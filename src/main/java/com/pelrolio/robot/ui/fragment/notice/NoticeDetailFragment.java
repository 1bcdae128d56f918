/*
 * Shows one notice loaded from the server by id, and offers viewing its comments, editing it or
 * deleting it. onCreateView binds the views, then onViewCreated injects the services, reads the id
 * from the request, prepares a three-column image grid and calls loadData. loadData fetches the
 * notice on an IO thread and hands it to updateViewData on the main thread. updateViewData fills
 * the views and stores the edit and delete permission flags that onClick checks. Touch listeners
 * restyle the edit and delete buttons while they are pressed. A confirmed delete reports RESULT_OK
 * and closes the fragment.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.ImageListAdapter;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.common.widgets.CustomGridView;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ImageItemInfo;
import com.pelrolio.robot.models.bean.Notice;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.LinkedList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 文  件   名：NoticeDetailFragment
 * <p/>
 * 描        述：公告详情
 */

public class NoticeDetailFragment extends CommunityFragment implements View.OnClickListener {
    /**
     * Request extra key for the notice id; onViewCreated reads it with a default of -1.
     */
    public static final String ID = "id";
    @Bind(R.id.frg_notice_detail_type)
    TextView mFrgNoticeDetailType;

    @Bind(R.id.frg_notice_detail_startime)
    TextView mFrgNoticeDetailStartime;

    @Bind(R.id.frg_notice_detail_endtime)
    TextView mFrgNoticeDetailEndTime;

    @Bind(R.id.frg_notice_detail_creater)
    TextView mFrgNoticeDetailCreater;

    @Bind(R.id.frg_notice_detail_content)
    TextView mFrgNoticeDetailContent;

    @Bind(R.id.frg_notice_detail_subContent)
    TextView mFrgNoticeDetailSubContent;

    @Bind(R.id.gv_notice_detail)
    CustomGridView mGvNoticeDetail;

    @Bind(R.id.tv_type_noticeDetail)
    TextView mTvTypeNoticeDetail;

    @Bind(R.id.tv_pushTo_noticeDetail)
    TextView mTvPushToNoticeDetail;


    @Bind(R.id.tv_isComment_noticeDetail)
    TextView mTvIsCommentNoticeDetail;

    @Bind(R.id.tv_delete_noticeDetail)
    TextView mTvDeleteNoticeDetail;

    @Bind(R.id.tv_edit_noticeDetail)
    TextView mTvEditNoticeDetail;

    @Bind(R.id.rl_editLayout_noticeDetail)
    RelativeLayout mRlEditLayout;

    @Bind(R.id.rl_deleteLayout_noticeDetail)
    RelativeLayout mRlDeleteLayout;

    @Bind(R.id.ll_bottomLayout_noticeDetail)
    LinearLayout mLlBottomLayoutNoticeDetail;
    /**
     * Displays mImageList; the adapter works on that same list object, so filling the list and
     * then notifying the adapter updates the grid.
     */
    private ImageListAdapter mImageAdapter;
    /**
     * Null until loadData succeeds with non-null data; the edit branch of onClick checks for this.
     */
    private Notice mNotice;
    private int mNoticeId;
    /**
     * Sent to the comment fragment. It stays 0 until updateViewData copies reviewcount from the
     * loaded notice.
     */
    private int mReviewCount = 0;
    /**
     * Shared with mImageAdapter and filled once in updateViewData, in server order.
     */
    LinkedList<ImageItemInfo> mImageList = new LinkedList<>();
    /**
     * True only between ACTION_DOWN and the next ACTION_UP or ACTION_MOVE on the delete layout. It
     * lets the first move restore the normal look once and skip the work on later moves.
     */
    private boolean mDeleteClick = false;
    /**
     * Same role as mDeleteClick, for the edit layout.
     */
    private boolean mEditClick = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_detail;
    }


    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    /**
     * Null until App.getInjectGraph().inject runs in onViewCreated. loadData and deleteNotice both
     * read these fields.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    WyService mWyService;

    /**
     * Permission flags from the loaded notice. 0 allows the action and 1 greys out and disables
     * its layout. Both stay 0 until the notice loads, so onClick treats delete as allowed at that
     * point; edit additionally needs mNotice.
     */
    private int editFunc;
    private int deleteFunc;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化标题栏
        setBarTitle(R.string.notice_title);
        // Must come before loadData, which calls mWyService and mDataManager.
        App.getInjectGraph().inject(this);
        // If the caller gave no id, -1 is still sent to the server as the notice id.
        mNoticeId = getRequest().getIntExtra(ID, -1);
        mImageAdapter = new ImageListAdapter(mImageList, getActivity());
        // Asks the adapter for 4:3 image cells.
        mImageAdapter.setWidthAndHeightRatio(4, 3);
        mImageAdapter.setLayoutId(R.layout.item_evaluate_list);
        mGvNoticeDetail.setAdapter(mImageAdapter);
        // Three images per row; with four images the grid shows one row of three and a second row
        // of one.
        mGvNoticeDetail.setNumColumns(3);
        //根据id请求网络获取公告详情
        loadData();

        // Adds the comments button. mNoticeId and mReviewCount are read when the button is
        // clicked, so a click before loading finishes passes a count of 0.
        addRightTextBtn(getActivity(), R.string.notice_detail_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看评论
                Request request = new Request();
                request.putExtra("noticeId", mNoticeId);
                request.putExtra("noticeReviewCount", mReviewCount);

                request.setClass(NoticeCommentFragment.class);
                startFragment(request);
            }
        });
        //修改响应事件
        mRlEditLayout.setOnTouchListener(new View.OnTouchListener() {


            // Shows the pressed look on ACTION_DOWN and the normal look on ACTION_UP. Any
            // ACTION_MOVE, even within the view, restores the normal look once, using mEditClick
            // so repeated moves skip the work.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable editBlue = getResources().getDrawable(R.mipmap.icon_notice_edit);
                    editBlue.setBounds(0, 0, editBlue.getMinimumWidth(), editBlue.getMinimumHeight());
                    mTvEditNoticeDetail.setCompoundDrawables(editBlue, null, null, null);
                    mRlEditLayout.setBackgroundColor(getResources().getColor(R.color.main_primary));
                    mTvEditNoticeDetail.setTextColor(getResources().getColor(R.color.font_white));
                    mEditClick = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                    Drawable editWhite = getResources().getDrawable(R.mipmap.icon_edit_blue);
                    editWhite.setBounds(0, 0, editWhite.getMinimumWidth(), editWhite.getMinimumHeight());
                    mTvEditNoticeDetail.setCompoundDrawables(editWhite, null, null, null);
                    mRlEditLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
                    mTvEditNoticeDetail.setTextColor(getResources().getColor(R.color.font_primary));
                    mEditClick = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mEditClick) {
                        Drawable editWhite = getResources().getDrawable(R.mipmap.icon_edit_blue);
                        editWhite.setBounds(0, 0, editWhite.getMinimumWidth(), editWhite.getMinimumHeight());
                        mTvEditNoticeDetail.setCompoundDrawables(editWhite, null, null, null);
                        mRlEditLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
                        mTvEditNoticeDetail.setTextColor(getResources().getColor(R.color.font_primary));
                        mEditClick = false;
                    }
                }


                // Returning false leaves the event unconsumed, so the view's own handling
                // continues and the click listener set by the binder still fires.
                return false;
            }
        });

        //删除响应事件
        mRlDeleteLayout.setOnTouchListener(new View.OnTouchListener() {


            // Same pattern as the edit layout, but with the delete icons: the white icon while
            // pressed, the regular one otherwise.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable editBlue = getResources().getDrawable(R.mipmap.icon_delete_white);
                    editBlue.setBounds(0, 0, editBlue.getMinimumWidth(), editBlue.getMinimumHeight());
                    mTvDeleteNoticeDetail.setCompoundDrawables(editBlue, null, null, null);
                    mRlDeleteLayout.setBackgroundColor(getResources().getColor(R.color.main_primary));
                    mTvDeleteNoticeDetail.setTextColor(getResources().getColor(R.color.font_white));
                    mDeleteClick = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {


                    Drawable editWhite = getResources().getDrawable(R.mipmap.icon_notice_delete);
                    editWhite.setBounds(0, 0, editWhite.getMinimumWidth(), editWhite.getMinimumHeight());
                    mTvDeleteNoticeDetail.setCompoundDrawables(editWhite, null, null, null);
                    mRlDeleteLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
                    mTvDeleteNoticeDetail.setTextColor(getResources().getColor(R.color.font_primary));
                    mDeleteClick = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mDeleteClick) {
                        Drawable editWhite = getResources().getDrawable(R.mipmap.icon_notice_delete);
                        editWhite.setBounds(0, 0, editWhite.getMinimumWidth(), editWhite.getMinimumHeight());
                        mTvDeleteNoticeDetail.setCompoundDrawables(editWhite, null, null, null);
                        mRlDeleteLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
                        mTvDeleteNoticeDetail.setTextColor(getResources().getColor(R.color.font_primary));
                        mDeleteClick = false;
                    }
                }


                // Returning false lets the click still reach onClick, as with the edit layout.
                return false;
            }
        });
    }

    //根据id请求网络获取公告详情

    private void loadData() {
        // Each of the three callbacks below closes this dialog, whether the call succeeds, fails
        // or throws.
        ProgressDlgHelper.openDialog(getActivity());
        // Arguments go in the order unit id, notice id, token. The request runs on the IO
        // scheduler and results come back on the main thread, because the callbacks touch views.
        mWyService.findNoticeById(mDataManager.getUnitId(), mNoticeId, mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<Notice>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<Notice> response) {
                        ProgressDlgHelper.closeDialog();
                        mNotice = response.getData();
                        // If the response has no data, the views keep their layout defaults and
                        // mNotice stays null.
                        if (mNotice != null) {
                            updateViewData();
                        }
                    }

                    // The failure path only closes the dialog here; mNotice is left unchanged.
                    @Override
                    public void onFailedCall(BaseResponse<Notice> response) {
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    //更新页面内容
    private void updateViewData() {
        // Expects mNotice to be non-null and the views to be bound; loadData calls this only when
        // the data is present.
        mFrgNoticeDetailType.setText(mNotice.title);//标题
        mFrgNoticeDetailStartime.setText(TimeTools.longToTimeStr(mNotice.noticeBeginTime));//生效
        mFrgNoticeDetailEndTime.setText(TimeTools.longToTimeStr(mNotice.noticeEndTime));//过期
        mFrgNoticeDetailCreater.setText(mNotice.createuser);
        mFrgNoticeDetailContent.setText(mNotice.content);
        mFrgNoticeDetailSubContent.setText(mNotice.note);
        // Maps the server's type code to an index in the noticetype array: 4 gives 0, 5 gives 1, 6
        // gives 2, 7 gives 3, 11 gives 4, 12 gives 5, 13 gives 6 and 0 gives 7. For example, type
        // 11 shows the fifth entry. Any other code leaves the text unchanged. The array needs at
        // least eight entries.
        String[] mNoticeTypeArray = getStringArray(R.array.noticetype);
        if (mNotice.noticeType == 4) {
            // 通知投票
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[0]);

        } else if (mNotice.noticeType == 5) {
            // 预约服务 选房等
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[1]);

        } else if (mNotice.noticeType == 6) {
            // 重要通知
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[2]);
        } else if (mNotice.noticeType == 7) {
            //物业公告
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[3]);
        } else if (mNotice.noticeType == 11) {
            //物业巡更
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[4]);
        } else if (mNotice.noticeType == 12) {
            //停水停电
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[5]);
        } else if (mNotice.noticeType == 13) {
            //综合通知
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[6]);
        } else if (mNotice.noticeType == 0) {
            //其他通知
            mTvTypeNoticeDetail.setText(mNoticeTypeArray[7]);
        }

        //加载图片
        if (mNotice.imageList != null && mNotice.imageList.size() != 0) {
            mGvNoticeDetail.setVisibility(View.VISIBLE);
            // Fills the list only while it is empty, so a second call does not add the images
            // again. Walking backwards with addFirst keeps server order: for [a, b, c] it adds c,
            // then b in front of it, then a, giving [a, b, c].
            if (mImageList.size() <= 0)
                for (int i = mNotice.imageList.size() - 1; i >= 0; i--) {
                    mImageList.addFirst(new ImageItemInfo(mNotice.imageList.get(i)));
                }//图片
            if (mImageList.size() > 0)
                mImageAdapter.notifyDataSetChanged();//更新显示
        }
        // equals is called on isOpenReview itself, so it must be non-null. Only "0" and "1" change
        // the text; any other value leaves the layout default.
        if (mNotice.isOpenReview.equals("0")) {
            mTvIsCommentNoticeDetail.setText("否");
        } else if (mNotice.isOpenReview.equals("1")) {
            mTvIsCommentNoticeDetail.setText("是");
        }

        mReviewCount = mNotice.reviewcount;
        // With reviewcount 3 the button reads the notice_detail_comment text followed by "(3)".
        updateRightTextBtn(getActivity().getString(R.string.notice_detail_comment) + "(" + mReviewCount + ")");


        mTvPushToNoticeDetail.setText(mNotice.sendObjects);

        // These copies are what onClick checks. Values other than 0 and 1 change neither the
        // layout's look nor its enabled state.
        editFunc = mNotice.editFunc;
        deleteFunc = mNotice.deleteFunc;
        // A value of 1 shows a grey, disabled button. setEnabled(false) stops the layout from
        // performing clicks, so onClick is not reached from a tap.
        if (editFunc == 1) {
            mRlEditLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
            mTvEditNoticeDetail.setTextColor(getResources().getColor(R.color.font_white));
            Drawable editBlue = getResources().getDrawable(R.mipmap.icon_notice_edit);
            editBlue.setBounds(0, 0, editBlue.getMinimumWidth(), editBlue.getMinimumHeight());
            mTvEditNoticeDetail.setCompoundDrawables(editBlue, null, null, null);
            mRlEditLayout.setEnabled(false);
        } else if (editFunc == 0) {
            // A value of 0 gives the button a selector background, while the touch listener above
            // still sets colors directly during presses.
            mRlEditLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_notice_detail_btn));
        }
        if (deleteFunc == 1) {
            mRlDeleteLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
            mTvDeleteNoticeDetail.setTextColor(getResources().getColor(R.color.font_white));
            Drawable editBlue = getResources().getDrawable(R.mipmap.icon_delete_white);
            editBlue.setBounds(0, 0, editBlue.getMinimumWidth(), editBlue.getMinimumHeight());
            mTvDeleteNoticeDetail.setCompoundDrawables(editBlue, null, null, null);
            mRlDeleteLayout.setEnabled(false);
        } else if (deleteFunc == 0) {
            mRlDeleteLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_notice_detail_btn));
        }
    }


    private static final String kenge = " ";

    /**
     * The argument order here is notice id, token, unit id, unlike findNoticeById. Only a response
     * code of "200" shows the success message, sets RESULT_OK and closes the fragment. Any other
     * code, and any thrown error, leaves the screen as it is with no message.
     */
    private void deleteNotice() {

        mWyService.deleteNotice(mNoticeId, mDataManager.getToken(), mDataManager.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        if (response.getCode().equals("200")) {
                            showMsg(R.string.notice_detail_delete_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is what gets bound, so the fields are set before
        // onViewCreated uses them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field after the superclass has torn down the view.
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the debounced listeners that the binder installs on both layouts. A layout
     * disabled in updateViewData does not deliver clicks here.
     */
    @OnClick({R.id.rl_editLayout_noticeDetail, R.id.rl_deleteLayout_noticeDetail})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_editLayout_noticeDetail:

                //编辑
                if (editFunc == 0 && mNotice != null) {
                    Request request = new Request();
                    request.putExtra("editNotice", mNotice);

                    request.setClass(NoticeCreateFragment.class);
                    startFragment(request);
                } else {
                    showMsg(R.string.notice_detail_edit_limit);
                }


                break;

            case R.id.rl_deleteLayout_noticeDetail:

                // Deletion runs only after the user confirms with OK. Cancel just dismisses the
                // dialog.
                if (deleteFunc == 0) {
                    //删除
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.notice_detail_delete_confirm)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the request starts. Success
                                    // then finishes the fragment from inside deleteNotice.
                                    deleteNotice();
                                }
                            })
                            .show();
                } else {
                    showMsg(R.string.notice_detail_delete_limit);
                }


                break;
        }

    }


}
