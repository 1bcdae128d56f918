/*
 * Shows a list of candidate images for a plate, lets the user pick one, and passes the chosen
 * plate on. onViewCreated injects dependencies, reads the plate, type and image extras from the
 * request, attaches the adapter over the shared mData list and starts loadData. loadData queries
 * matchEnterRecords with match type "5" and falls back once to "4" when nothing comes back.
 * Tapping a row's image stores its position in mCurSelect and redraws the list. The confirm button
 * then reads mData at that index and, depending on mSelType, opens InsideDetailFragment, sets an
 * activity result or sets a fragment result.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ImageListBean;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.request.ImageListRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageListFragment extends CommunityFragment {
    private static final String TAG = "ImageListFragment";

    /**
     * These three values choose what confirm does. They arrive through the type extra, which falls
     * back to TYPE_EXIT_DEFAULT when it is absent.
     */
    public static int TYPE_EXIT_DEFAULT = 1;// 正常出场
    public static int TYPE_EXIT_COMPARE = 2;//人工比对
    public static int TYPE_EXIT_VIDEO = 3;//视频出场


    @Inject
    ParkCommonService mParkCommonService;
    @Bind(R.id.frg_imagelist_lv)
    ListView mFrgImagelistLv;

    @Inject
    DataManager mDataManager;
    @Bind(R.id.empty)
    LinearLayout mEmpty;
    @Bind(R.id.iv_default_pic)
    ImageView mIvDefaultPic;
    @Bind(R.id.rl_default_pic)
    RelativeLayout mRlDefaultPic;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * always holds the same reference.
     */
    private List<ImageListBean> mData = new ArrayList<>();
    private ImageListAdapter mImageListAdapter;
    /**
     * Index into mData of the tapped row, or -1 while nothing is selected. The adapter writes it
     * and onClick reads it.
     */
    private int mCurSelect = -1;
    private String mPlate;
    private int mSelType = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_image_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before loadData, which uses both mDataManager and
        // mParkCommonService.
        App.getInjectGraph().inject(this);

        setBarTitle(R.string.image_list_title);
        mPlate = getRequest().getStringExtra("plate");
        mSelType = getRequest().getIntExtra("type", TYPE_EXIT_DEFAULT);
        // The adapter is created once and reused if the view is recreated, so it keeps pointing at
        // the same mData.
        if (mImageListAdapter == null) {
            mImageListAdapter = new ImageListAdapter(getActivity(), mData);
        }
        mFrgImagelistLv.setEmptyView(mEmpty);
        mFrgImagelistLv.setAdapter(mImageListAdapter);
        // Starts with match type "5"; loadData moves on to "4" by itself if that returns nothing.
        loadData("5");
        String imgPath = getRequest().getStringExtra("image");
        // Only the compare and video flows show the reference picture; the default flow hides its
        // container.
        if (mSelType == TYPE_EXIT_COMPARE || mSelType == TYPE_EXIT_VIDEO) {
            mRlDefaultPic.setVisibility(View.VISIBLE);
            String imageUrl = getRequest().getStringExtra("image");
            if (!TextUtils.isEmpty(imageUrl)) {
                // The extra is first loaded as a URL with rounded corners. If it also names a
                // local file that exists, Glide then loads that file into the same ImageView.
                ImageLoadHelper.loadImageWithCorner(getActivity(), mIvDefaultPic, imageUrl, 10);
            }

            if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
                Glide.with(getContext()).load(new File(imgPath)).into(mIvDefaultPic);
            }
        } else {
            mRlDefaultPic.setVisibility(View.GONE);
        }
    }


    private void loadData(final String type) {
        // The dialog opened here is closed on every final path: success with data, the last empty
        // result, failure and error. On the retry path it stays open across the second request.
        ProgressDlgHelper.openDialog(getActivity());
        ImageListRequest request = new ImageListRequest();
        // The channel number is sent only when a PassInfo is stored; otherwise the request goes
        // out without it.
        request.setParkId(mDataManager.getCurParkId());
        PassInfo passInfo = mDataManager.getPassInfo();
        if (passInfo != null) {
            request.setChannelNo(passInfo.getChannelNo());
        }
        Log.d(TAG, "mPlate== " + mPlate);
        request.setPlateNum(mPlate);
        request.setMatchType(type);

        // The call runs on the io scheduler and delivers results on the main thread, so the
        // callbacks can touch the adapter directly.
        mParkCommonService.matchEnterRecords(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<ImageListBean>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ImageListBean>> response) {
                        // A non-empty list replaces mData's contents, and the ListView is
                        // refreshed.
                        if (response.getData() != null && response.getData().size() > 0) {
                            ProgressDlgHelper.closeDialog();
                            mData.clear();
                            mData.addAll(response.getData());
                            mImageListAdapter.notifyDataSetChanged();
                        } else {
                            // No match with type "5": retry with type "4"
                            if (type.equals("5")) {
                                // The recursion goes only one level deep: the inner call passes
                                // "4", so its own empty result takes the else branch and ends the
                                // chain. For example, if "5" returns [] and then "4" returns [],
                                // the dialog closes, mData is emptied and the ListView shows
                                // mEmpty.
                                loadData("4");
                            } else {
                                ProgressDlgHelper.closeDialog();
                                mData.clear();
                                // getData may be null at this point, so it is appended only when
                                // present.
                                if (response.getData() != null) {
                                    mData.addAll(response.getData());
                                }
                                mImageListAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ImageListBean>> response) {
                        super.onFailedCall(response);
                        // Failure and error both close the dialog after their base handlers run,
                        // and leave mData as it was.
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    @OnClick({R.id.image_list_cancle, R.id.image_list_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_list_cancle:
                finish();
                break;
            case R.id.image_list_confirm:
                // With a selection, the chosen row's plateNum is passed on with findedly set to 0.
                if (mCurSelect != -1) {
                    // The default flow opens InsideDetailFragment. The video flow returns code 200
                    // through the host activity with an Intent. The compare flow returns 200
                    // through a fragment Request.
                    if (TYPE_EXIT_DEFAULT == mSelType) {
                        Request request = new Request(InsideDetailFragment.class);
                        request.putExtra("plate", mData.get(mCurSelect).plateNum);
                        request.putExtra("findedly", 0);
                        startFragment(request);
                    } else if (TYPE_EXIT_VIDEO == mSelType) {
                        Intent intent = new Intent();
                        intent.putExtra("plate", mData.get(mCurSelect).plateNum);
                        intent.putExtra("findedly", 0);
                        getActivity().setResult(200, intent);
                    } else {

                        Request request = new Request();
                        request.putExtra("plate", mData.get(mCurSelect).plateNum);
                        request.putExtra("findedly", 0);
                        setResult(200, request);
                    }

                    finish();
                } else {
                    // Without a selection, the default flow just closes. The other flows return
                    // the plate that was searched for, mPlate, with findedly set to 1 instead of
                    // 0.
                    if (TYPE_EXIT_DEFAULT == mSelType) {

                        finish();
                    } else {
                        Request request = new Request();
                        request.putExtra("plate", mPlate);
                        request.putExtra("findedly", 1);
                        setResult(200, request);
                    }


                    finish();
                }
                break;
        }
    }


    /**
     * ArrayAdapter over mData. The -1 resource passed to super is not used, because getView
     * inflates item_imagelist itself and never calls the base getView.
     */
    public class ImageListAdapter extends ArrayAdapter<ImageListBean> {
        private final LayoutInflater mInflate;
        private Context mContext;
        private Handler mHandler;

        public ImageListAdapter(Context context, List<ImageListBean> citys,
                                Handler handler) {
            this(context, citys);
            mHandler = handler;

        }

        public ImageListAdapter(Context context, List<ImageListBean> citys) {
            super(context, -1, citys);
            mInflate = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated and its ViewHolder stored as the tag only when
            // convertView is null; a recycled row reuses that tag.
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.item_imagelist, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageListBean item = getItem(position);
            // pictureName is loaded with iv_default_image as both the placeholder and the error
            // image.
            ImageLoadHelper.loadImage(mContext, holder.mItemImagelistIv, item.pictureName, R.mipmap.iv_default_image, R.mipmap.iv_default_image, 10);
            // The status icon is recomputed from mCurSelect on every bind, so a recycled row never
            // keeps the checked state of the row it showed before.
            holder.mItemImagelistStatus.setImageResource(position == mCurSelect ? R.mipmap.icon_xuanzhequan_pre : R.mipmap.icon_xuanzhequan);
            // A new listener on each bind captures this row's position. Tapping sets mCurSelect,
            // and notifyDataSetChanged redraws all rows so only the new row shows as selected. For
            // example, tapping row 2 after row 0 sets mCurSelect to 2, and row 0 goes back to the
            // unselected icon.
            holder.mItemImagelistIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurSelect = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.item_imagelist_iv)
            ImageView mItemImagelistIv;
            @Bind(R.id.item_imagelist_status)
            ImageView mItemImagelistStatus;

            ViewHolder(View view) {
                // Binding goes through ImageListFragment$ImageListAdapter$ViewHolder$$ViewBinder,
                // which fills both image fields.
                ButterKnife.bind(this, view);
            }
        }
    }


}
