/*
 * Screen listing incoming calls, each one a PushModel, that the user can answer or hang up. It
 * opens with the call passed as the DATA extra. It then registers a local broadcast receiver whose
 * messages go through RingHandler: a PUSH of type 1 adds a call with a new channel id and re-sorts
 * the list, a PUSH of type 2 removes a channel, and ANSWER closes the screen. A delayed WHAT_RING
 * message finishes the screen when no one reacts in time, and each added call restarts that delay.
 * The row buttons send the chosen state to the park server, and a screen wake lock is held from
 * onResume to onPause.
 */
package com.pelrolio.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.helper.SafeHandler;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.push.PushModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.linphone.LinphoneManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点击呼叫后的界面
 */

public class CallListActivity extends CommunityActivity {

    /**
     * Handler message codes: WHAT_RING is the no-answer timeout, MESSAGE_RECV carries a pushed
     * call update, and MESSAGE_ANS signals that a call was answered.
     */
    private static final int WHAT_RING = 200;
    private static final int MESSAGE_RECV = 300;
    private static final int MESSAGE_ANS = 400;

    @Inject
    ParkCommonService mParkRecordService;
    @Inject
    DataManager mDataManager;

    /**
     * Set once by registerMsgReceiver and cleared in onDestroy; the null check in
     * registerMsgReceiver also prevents a second registration.
     */
    private BroadcastReceiver mMsgReceiver;
    private PowerManager.WakeLock mIncallWakeLock;

    @Bind(R.id.prlv_call_list)
    ListView mPrlvCallList;

    /**
     * Calls currently shown; the adapter reads this list directly, so every change must be
     * followed by notifyDataSetChanged or finish.
     */
    private List<PushModel> mDataList = new ArrayList<>();
    private CallAdapter mAdapter;
    private final String STATE_ANSWER = "2"; //状态:接听
    private final String STATE_HANDUP = "0"; //状态:挂断

    @Override
    protected int getContentViewId() {
        return R.layout.activity_call_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInjectGraph().inject(this);
        setActionBarType(CommunityActivity.ActionBarType.DEFAULT);
        setBarTitle(R.string.shop_name_call);
        mAdapter = new CallAdapter();
        mPrlvCallList.setAdapter(mAdapter);
        // Without a DATA extra the screen closes before the timeout and the receiver are set up,
        // which is why onDestroy checks mMsgReceiver for null.
        PushModel data = (PushModel) getIntent().getSerializableExtra("DATA");
        if (data != null) {
            mDataList.add(data);
            mAdapter.notifyDataSetChanged();
        } else {
            finish();
            return;
        }
        addTimeoutMsg(data);
        registerMsgReceiver("com.pelrolio.robot.CALL.PUSH", "com.pelrolio.robot.CALL.ANSWER");
    }

    /**
     * Plain Euclidean distance in degrees between the call's lat and lng and the stored current
     * location. With the current location at 0,0 and a call at 3,4 it gives 5. A call with
     * non-numeric coordinates throws NumberFormatException.
     */
    private double getDistanceBet(PushModel model) {
        double lat = getCurLoca("pref_location_lat");
        double lng = getCurLoca("pref_location_lng");
        return Math.sqrt(Math.pow((Double.parseDouble(model.getLat()) - lat), 2) +
                Math.pow(Double.parseDouble(model.getLng()) - lng, 2));

    }

    /**
     * A missing or empty preference counts as 0; a non-numeric value throws NumberFormatException.
     */
    private double getCurLoca(String key) {
        double curLoca = 0;
        String tempValue = mDataManager.getPrefEntry(key);
        if (!TextUtils.isEmpty(tempValue)) {
            curLoca = Double.parseDouble(tempValue);
        }
        return curLoca;
    }


    /**
     * 注册接收呼叫消息广播接收
     *
     * @param actions
     */
    public void registerMsgReceiver(String... actions) {
        // Registers at most once per activity; later calls keep the first receiver and its filter.
        if (mMsgReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String temp : actions) {
                intentFilter.addAction(temp);
            }
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.pelrolio.robot.CALL.PUSH".equals(action)) {
                        // The broadcast extras travel as the message data, so the handler can read
                        // TYPE and DATA from them.
                        Message msg = mHandler.obtainMessage(MESSAGE_RECV);
                        msg.setData(intent.getExtras());
                        mHandler.sendMessage(msg);
                    } else if ("com.pelrolio.robot.CALL.ANSWER".equals(action)) {
                        mHandler.sendEmptyMessage(MESSAGE_ANS);
                    }

                }
            };
            // Registered through the application context. LocalBroadcastManager.getInstance
            // resolves the application context itself, so the unregister in onDestroy, which
            // passes this, reaches the same manager.
            LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver,
                    intentFilter);
        }
    }


    /**
     * Created with the activity, before onCreate runs, so addTimeoutMsg can use it right away.
     */
    private RingHandler mHandler = new RingHandler(this);

    /**
     * 界面接收到消息时候的处理
     */
    private static class RingHandler extends SafeHandler<CallListActivity> {

        public RingHandler(CallListActivity objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            // getObj returns the activity that the handler was built with.
            CallListActivity activity = getObj();
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // The no-answer timeout closes the screen.
                case WHAT_RING:
                    activity.finish();
                    break;
                case MESSAGE_RECV:
                    if (bundle != null) {
                        String type = bundle.getString("TYPE");
                        PushModel data = (PushModel) bundle.getSerializable("DATA");
                        if (data != null) {
                            // Only updates that carry a PushModel reach updateUI; the type decides
                            // whether the call is added or removed.
                            activity.updateUI(type, data);
                        }
                    }
                    break;
                case MESSAGE_ANS:
                    // Closes the progress dialog that opened after a successful answer request,
                    // then leaves the screen.
                    ProgressDlgHelper.closeDialog();
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 添加点击呼叫后响铃的时间
     */
    private void addTimeoutMsg(PushModel data) {
        // The delay is twice the wait time plus five seconds; with no wait time the default of 10
        // gives (10 * 2 + 5) * 1000 = 25000 ms. A non-numeric wait time throws
        // NumberFormatException.
        String waitTime = data.getNoAnswerWait();
        if (TextUtils.isEmpty(waitTime)) {
            waitTime = "10";
        }
        // Removing the pending timeout first means only the latest call's delay counts.
        mHandler.removeMessages(WHAT_RING);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_RING), (Integer.parseInt(waitTime) * 2 + 5) * 1000);
    }

    /**
     * 根据类型更新界面
     *
     * @param type
     * @param data
     */
    private void updateUI(String type, PushModel data) {
        if ("1".equals(type)) {
            // Type 1 adds the call only if its channel id is non-empty and not yet listed, so
            // repeated pushes for one channel neither duplicate rows nor restart the timeout.
            if (!containChannel(data)) {
                mDataList.add(data);
                addTimeoutMsg(data);
                // 排序
                Collections.sort(mDataList, new Comparator<PushModel>() {
                    @Override
                    public int compare(PushModel lhs, PushModel rhs) {
                        // Returns 1 when lhs is closer, so farther calls sort first: with
                        // distances 0.5 and 2.0, the 2.0 call ends up at position 0. It never
                        // returns 0, even for equal distances.
                        return getDistanceBet(lhs) < getDistanceBet(rhs) ? 1 : -1;
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

        } else if ("2".equals(type)) {
            // Type 2 removes every entry of that channel and closes the screen once no entries
            // remain.
            deleteChannel(data);
            if (mDataList.size() == 0) {
                finish();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除 ChannelId 的Item
     *
     * @param data
     */
    private void deleteChannel(PushModel data) {
        // The incoming call must have a non-null channel id, because equals is called on it.
        String tempchanelId = data.getChannelId();
        Iterator<PushModel> iter = mDataList.iterator();
        while (iter.hasNext()) {
            PushModel model = iter.next();
            if (tempchanelId.equals(model.getChannelId())) {
                iter.remove();
            }
        }
    }

    /**
     * 是否存在channelId
     *
     * @param data
     * @return
     */
    private boolean containChannel(PushModel data) {
        // An empty channel id counts as already present, so such calls are never added.
        boolean result = true;
        String tempchanelId = data.getChannelId();
        if (TextUtils.isEmpty(tempchanelId)) {
            return result;
        }
        Iterator<PushModel> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            PushModel model = iterator.next();
            if (tempchanelId.equals(model.getChannelId())) {
                return result;
            }
        }
        result = false;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created once and then reused; SCREEN_DIM_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP
        // turns the screen on when acquired and keeps it at least dim.
        if (mIncallWakeLock == null) {
            mIncallWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CallListActivity");
        }
        // Acquired on every resume and released on every pause, which keeps the reference-counted
        // lock balanced.
        mIncallWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIncallWakeLock != null) {
            mIncallWakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinphoneManager linphoneManager = LinphoneManager.getInstance();
        // Stops the Linphone ringtone when the list closes, whichever path finished the screen.
        linphoneManager.stopRinging();
        // Drops any pending timeout so it cannot act after the activity is destroyed.
        mHandler.removeMessages(WHAT_RING);
        // 销毁广播接收器
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }


    /**
     * Holds the views of one row; it is bound through ButterKnife when the row is inflated and
     * stored as the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_call_name)
        TextView mTvCallName;
        @Bind(R.id.tv_call_type)
        TextView mTvCallType;
        @Bind(R.id.tv_call_answer)
        TextView mTvCallAnswer;
        @Bind(R.id.tv_call_handup)
        TextView mTvCallHandup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class CallAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses a recycled row and its holder from the tag, and inflates a new row only when
            // none is given.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(CallListActivity.this, R.layout.item_call_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // The type label appears only on the first row, which after sorting holds the farthest
            // call.
            if (position == 0) {
                viewHolder.mTvCallType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvCallType.setVisibility(View.GONE);
            }
            final PushModel item = mDataList.get(position);
            if (item != null) {
                viewHolder.mTvCallName.setText(item.getChannelName()
                        + getString(R.string.call_pass_calling));
            }
            // Listeners are set on every call, so a recycled row acts on the item it now shows,
            // not on the one it showed before.
            viewHolder.mTvCallAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upadteCallState(item, STATE_ANSWER);
                }
            });
            viewHolder.mTvCallHandup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upadteCallState(item, STATE_HANDUP);
                }
            });
            return convertView;
        }

    }

    /**
     * 更新通话状态
     *
     * @param item
     * @param state
     */
    private void upadteCallState(final PushModel item, final String state) {
        // The request carries the current park, the call's channel, the logged-in user's id and
        // the state; getUserInfo must not return null.
        CallState request = new CallState();
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(item.getChannelId());
        request.setUserId(mDataManager.getUserInfo().getId());
        request.setUserStatus(state);
        // Answering and hanging up go to different endpoints.
        if (STATE_ANSWER.equals(state)) {
            mParkRecordService.answerToCall(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            // Only code 200 counts as accepted. The dialog stays open until the
                            // ANSWER broadcast makes RingHandler close it along with the screen.
                            if ("200".equals(response.getCode())) {
                                ProgressDlgHelper.openDialog(CallListActivity.this,
                                        getString(R.string.msg_build_call));
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                        }
                    }, new ThrowableAction(CallListActivity.this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        } else {
            mParkRecordService.uploadCallState(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            if ("200".equals(response.getCode())) {
                                // After a successful hang-up the row is removed locally, and the
                                // screen closes if it was the last one.
                                mDataList.remove(item);
                                if (mDataList.size() == 0) {
                                    finish();
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                        }
                    }, new ThrowableAction(CallListActivity.this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

}
