/*
 * Shows an incoming or active video intercom call over Linphone and lets the user answer or hang
 * up. onCreate attaches the remote and preview surfaces to the Linphone core through
 * AndroidVideoWindowImpl, prepares a call-state listener, and answers at once when the RealCall
 * extra is set. onResume registers that listener, arms a 15-second timeout that hangs up an
 * unanswered call, wakes the screen if it is off, and looks up the caller's channel to add an
 * entry or exit fragment. onPause removes the listener and video window and posts a notification
 * leading back to the call. onDestroy hangs up, releases the wake lock and keyguard, and
 * broadcasts the end of the call.
 */
package com.pelrolio.robot.ui.activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.utils.CallUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.House;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CcInCallActivity extends CommunityActivity{
	
	private static final String TAG = CcInCallActivity.class.getSimpleName();
	/**
	 * Index passed to hangUp for a plain hang-up; only HANG_UP_TRANSFER makes hangUp forward a
	 * parameter to the core.
	 */
	private static final int HANG_UP_INDEX = 0;
	/**
	 * Posted delayed from onResume; when handled it hangs up unless the call has been answered.
	 */
	public static final int MSG_TIMEOUT = 1003;
	/**
	 * Evaluates to 1001; MSG_ANSWER below evaluates to 1002.
	 */
	private static final int MSG_HANGUP = 0x03 + 998;
	public static final int MSG_ANSWER = 0x03 + 999;
	private static final int HANG_UP_TRANSFER = 0x00000001;
	private static final int GET_APPROVALINFO_COMPLETED = 0;
	private static final int GET_APPROVALINFO_SUCCESS = 1;
	private static final int GET_APPROVALINFO_FAILED = 2;
	public static final int MSG_LOAD_TRANSFER_VIEW = 1003;
	public static boolean mAutoShotFlag = false;
	/**
	 * Static, so it is shared by every instance; onDestroy resets it to false.
	 */
	public static volatile boolean mGetAutoShotFlag = false;
	public static Thread mAutoShotThread = null;
	public static boolean mAutoShotResultFlag = false;
	/**
	 * True while setVedioView(2) has shrunk the video frame to the small square; a tap on the
	 * frame then restores the full-width layout.
	 */
	private boolean mIsVedioS = false;
	/**
	 * Set when a pass matching the caller's channel was found; onClick uses it to decide whether
	 * answering hides the whole action bar or only the answer row.
	 */
	private boolean mHasExe = false;
	/**
	 * getChannelInfo runs on every onResume, so this flag stops later responses from adding
	 * another fragment once a match has been added.
	 */
	private boolean mPassFragmentsAdded = false;
	CcInCallActivity instance = null; 
	private String mRoomId = null;
	private String mUnitId = null;
	@Bind(R.id.video_frame)
	LinearLayout mVideoFrame;

	@Bind(R.id.iv_hang_up)
	ImageView iv_hang_up;

	@Bind(R.id.iv_visal_jieting)
	ImageView iv_jieting;

	@Bind(R.id.incall_cc_videoSurface)
	SurfaceView mVideoView;

	@Bind(R.id.incall_cc_videoCaptureSurface)
	SurfaceView mCaptureView;
	@Bind(R.id.rl_video_action)
	RelativeLayout mRlVideoAction;
	@Bind(R.id.ll_video_container)
	LinearLayout mLlVideoContainer;

	@Bind(R.id.ll_video_answer)
	LinearLayout mLlVideoAnswer;

	private House mCurInCallHouse = null;
	private String mCurInCallUnit = null;
	private AndroidVideoWindowImpl androidVideoWindowImpl;
	private volatile boolean mLoadTransferViewFlag = false;
	private int mGetAppovalInfoState = -1;//-1为初始状态
	
	/**
	 * Built by getChannelInfo from the caller's display name; stays empty until then.
	 */
	private String mChannelId = "";

	LinphoneCall.State curState = null;
	private PowerManager pm = null;
	PowerManager.WakeLock wakeLock = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	private boolean isScreenOnFlag = true;//屏幕状态 true 释放新建的阻链表示屏幕点亮 false 未作处理，保持新建的阻链
	
	private boolean mRealCallFalg = false;//是否是(来显+语音对讲)通话
	private Handler refreshHandler = new Handler();

	/**
	 * Written from onCreate, onClick, the handler and onNewIntent; read by the timeout message and
	 * refreshUI to decide whether the call still needs an answer.
	 */
	private volatile boolean isAnswered = false;
	private boolean isOpened = false;
	
	private ExitAccessFragment mExFrament;
	private EntryAccessFragment mEnFrament;

	private LinphoneCoreListenerBase mListener;
	
	/**
	 * Set before finishing on a hang-up so onPause skips posting the return-to-call notification.
	 */
	private boolean isHangup = false;
	private boolean isReLoad = false;
	private boolean isSpeakerEnable = true;
	
	@Inject
	DataManager mDataManager;
	@Inject
	ParkAppService mParkAppService;
	
	private TimerTask mTask;
	private Timer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate in");
		instance = this;
		// A RealCall launch is answered automatically at the end of onCreate instead of waiting
		// for a tap.
		mRealCallFalg = this.getIntent().getBooleanExtra("RealCall", false);
		Log.i(TAG, "onCreate mRealCallFalg:"+mRealCallFalg);

		// These flags let the activity appear over the lock screen and switch the display on for
		// an incoming call.
		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

		getWindow().addFlags(flags);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);//获取系统服务，电源管理
		// Created here but only acquired in onResume, and only when the screen is off.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");//得到唤醒锁

		// Injection must run before getChannelInfo uses mDataManager and mParkAppService.
		App.getInjectGraph().inject(instance);
		// The preview surface uses the legacy push-buffer type that older platform versions need
		// for camera preview.
		mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		fixZOrder(mVideoView, mCaptureView);
		// The window callbacks keep the core in step with the surfaces: each ready surface is
		// handed to the core and replaces the bound field, and each destroyed surface is cleared
		// from the core.
		androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
			public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
				Log.i(TAG, "onVideoRenderingSurfaceReady");
				LinphoneManager.getLc().setVideoWindow(vw);
				mVideoView = surface;
			}

			public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.setVideoWindow(null);
				}
			}

			public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
				mCaptureView = surface;
				LinphoneManager.getLc().setPreviewWindow(mCaptureView);
			}

			public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
				LinphoneManager.getLc().setPreviewWindow(null);
			}
		});

		// Registered in onResume and removed in onPause, so call-state changes are only seen while
		// the activity is in the foreground.
		mListener = new LinphoneCoreListenerBase() {
			@Override
			public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
				Log.i(TAG, "callState state:" + state.toString() + " message:" + message);
				curState = state;
				// With no call left, any state change closes the screen; setting isHangup first
				// stops onPause from posting the notification.
				if (LinphoneManager.getLc().getCallsNb() == 0) {
					isHangup = true;
					mRealCallFalg = false;
					finish();
				} else if (state.equals(LinphoneCall.State.CallReleased)) {
					Log.i(TAG, "CallReleased isScreenOnFlag:" + isScreenOnFlag);
					// If onResume woke the screen, isScreenOnFlag is false and the wake lock is
					// released 10 seconds (1000 * 10 ms) after CallReleased.
					if (!isScreenOnFlag) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								wakeLock.release();//延时释放唤醒锁
								isScreenOnFlag = true;
							}
						}, 1000 * 10);
					}
				}
				
			}

            @Override
			public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {
			}
		};

		Log.i(TAG, "onCreate out");
		// Start with the full-width video frame.
		setVedioView(1);
		
		// The local broadcast is delivered synchronously, so receivers handle the talk action
		// before onCreate continues; onDestroy sends the matching hang-up action.
		Intent intent = new Intent();
		intent.setAction("com.pelrolio.robot.CALL.TALK");
		LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
		
		if(mRealCallFalg) {
			answer();
		}
	}
	
	/**
	 * Only types 1 and 2 are handled: 1 gives full width by space280 height, 2 a space50 square,
	 * and mIsVedioS records which one is shown; params stays null for any other type. The top
	 * margin adds the status bar height when Utils.isBelowStatusBar holds, so if space48 resolves
	 * to 96 px and the bar is 63 px, the frame starts 159 px down.
	 */
	private void setVedioView(int type) {

		RelativeLayout.LayoutParams params = null;
		switch (type) {
		case 1:
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.space280));
			mIsVedioS = false;
			break;
		case 2:
			params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.space50), getResources().getDimensionPixelOffset(R.dimen.space50));
			mIsVedioS = true;
			break;
		}
		int barHeight = 0;
		if (Utils.isBelowStatusBar()) {
			SystemBarTintManager tineManager = new SystemBarTintManager(this);
			barHeight = tineManager.getConfig().getStatusBarHeight();
		}
		params.topMargin = getResources().getDimensionPixelOffset(R.dimen.space48) + barHeight;
		mVideoFrame.setLayoutParams(params);
	}
	
	/**
	 * Derives the intercom channel from the caller's display name and, if a pass of the current
	 * park uses that channel, shows the matching entry or exit fragment. Without a current call
	 * that has a remote address, it shows a toast and finishes the activity.
	 */
	private void getChannelInfo() {
		LinphoneCore linphoneCall = LinphoneManager.getLcIfManagerNotDestroyedOrNull();

		if (linphoneCall != null && linphoneCall.getCurrentCall() != null && linphoneCall.getCurrentCall().getRemoteAddress() != null) {
			String account = linphoneCall.getRemoteAddress().getDisplayName();

			if (!TextUtils.isEmpty(account)) {
				String[] accArr = account.split("_");
				// the channel id is built from the fifth and sixth parts of the display name
				if(accArr != null && accArr.length > 5){
					// Example: parts "01" and "2" concatenate to "012", and parseInt drops the
					// leading zero, so 12 is stored and later compared; a non-numeric part makes
					// parseInt throw.
					mChannelId = accArr[4] + accArr[5];
					mDataManager.setPrefEntry("pref_talk_channel", (Integer.parseInt(mChannelId)) + ""); 
					Log.i(TAG, "getChannelInfo curParkId:"+mDataManager.getCurParkId());
					// The pass list is requested on an io thread and delivered on the main thread,
					// where the fragment transaction can run.
					mParkAppService.getPassList(Integer.parseInt(mDataManager.getCurParkId()),0,mDataManager.getToken(),0,50)
					.subscribeOn(Schedulers.io())
		            .observeOn(AndroidSchedulers.mainThread())
		            .subscribe(new BaseAction<BaseListResponse<PassInfo>>(instance) {
		                @Override
		                public void onSuccessedCall(BaseListResponse<PassInfo> response) {
		                	List<PassInfo> passInfoList = response.getListData();
		                	// Only passes whose channel number equals the parsed channel are used;
		                	// each match sets the flags, hides the action bar when the call is
		                	// already answered, and adds a fragment.
		                	if(passInfoList != null && passInfoList.size()>0 && !mPassFragmentsAdded){
		                		 String tempNo = (Integer.parseInt(mChannelId)) + "";
		                		 for(PassInfo info : passInfoList){
		                			 if(tempNo.equals(info.getChannelNo())){
		                				 mHasExe = true;
		                				 mPassFragmentsAdded = true;
		                				 if(mRealCallFalg || isAnswered){
		                					 mRlVideoAction.setVisibility(View.GONE);
		                				 }
		                				 setVideoFragment(info);
		                			 }
		                		 }
		                	}
		                }
		            }, new ThrowableAction(instance) {
						@Override
						public void call(Throwable throwable) {
						}
					});
				}
			}
		} else {
			toastMsg("\u5bf9\u8bb2\u521d\u59cb\u5316\u5931\u8d25,\u8bf7\u91cd\u8bd5");
			finish();
		}
	}

	/**
	 * Back is consumed without calling super, so the screen is left only by hanging up or by the
	 * call ending.
	 */
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed return");
	}

	private void setVideoEnable(boolean v) {
		LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
		if (call != null) {
			LinphoneCallParams params = call.getCurrentParamsCopy();
			params.setVideoEnabled(v);
		}
	}

	/**
	 * Does nothing until the call is answered. After that, a call not flagged RealCall shows both
	 * the answer and hang-up buttons, while a RealCall hides the answer row; the video-enabled
	 * value is only logged.
	 */
	private void refreshUI() {
		if (true != isAnswered) {
			return;
		}
		
		LinphoneCall call = LinphoneManager.getLc().getCurrentCall();

		if (call != null) {
			LinphoneCallParams params = call.getCurrentParamsCopy();
			boolean isVideoEnable = params.getVideoEnabled();
			Log.i(TAG, "refreshUI isVideoEnable:" + isVideoEnable + " mRealCallFalg:" + mRealCallFalg);
			if(!mRealCallFalg){			
				iv_jieting.setVisibility(View.VISIBLE);
				iv_hang_up.setVisibility(View.VISIBLE);
			}else{
				mLlVideoAnswer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The preview surface is stacked above the remote video so the local camera image stays
	 * visible over it.
	 */
	@TargetApi(9)
	private void fixZOrder(SurfaceView video, SurfaceView preview) {
		video.setZOrderOnTop(false);
		preview.setZOrderOnTop(true);
		preview.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
	}
	
	/**
	 * getEnterOutType 1 gives an EntryAccessFragment and any other value an ExitAccessFragment.
	 * Only the chosen field stays non-null, which onClick and onActivityResult rely on to reach
	 * the right fragment.
	 */
	private void setVideoFragment(PassInfo info) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(1 == info.getEnterOutType()){
			mEnFrament = new EntryAccessFragment();
			mExFrament = null;
		}else{
			mExFrament = new ExitAccessFragment();
			mEnFrament = null;
		}
		// The fragment receives the pass, the RealCall flag and a fixed type string.
		Bundle target = new Bundle();
		target.putSerializable("DATA", info);
		target.putBoolean("callFlag", mRealCallFalg);
		target.putString("type", "vedio");
		if(null != mEnFrament) {
			mEnFrament.setArguments(target);
			fragmentTransaction.add(R.id.ll_video_container, mEnFrament);
		} else {
			mExFrament.setArguments(target);
			fragmentTransaction.add(R.id.ll_video_container, mExFrament);
		}
		fragmentTransaction.commit();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.talkback_layout_incall_entrance_fragment;
	}
	/**
	 * Results for request code 2 go only to the exit fragment; other codes, or no exit fragment,
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(2 == requestCode) {
			if(null != mExFrament) {
				mExFrament.dealVideoEntry(resultCode, data);
			}
		}
	}

	/**
	 * A tap on the shrunk frame restores full size. Hang-up ends the call. Answer connects audio,
	 * retitles whichever fragment exists, and hides the whole action bar when a pass fragment is
	 * shown, otherwise just the answer row.
	 */
	@OnClick({R.id.video_frame, R.id.iv_hang_up, R.id.iv_visal_jieting})
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.video_frame:
			if (mIsVedioS) {
				setVedioView(1);
			}
			break;
		case R.id.iv_hang_up:
			hangUp(HANG_UP_INDEX, null);
			break;

		case R.id.iv_visal_jieting:
			answer();
			if(null != mEnFrament) {
				mEnFrament.setVedioTitle();
			} else if(null != mExFrament) {
				mExFrament.setVedioTitle();
			}
			
			if (mHasExe) {
				mRlVideoAction.setVisibility(View.GONE);
			} else {
				mLlVideoAnswer.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Shrinks the frame to the small square, unless it is already small or the frame view is not
	 * bound.
	 */
	public void hideVideo() {
		if (!mIsVedioS && null != mVideoFrame) {
			setVedioView(2);
		}
	}
	
	/**
	 * isHangup is set before finishing so onPause does not post the return notification. Only the
	 * transfer index forwards mPara to the core before CallUtils ends the call, and every caller
	 * here passes 0.
	 */
	private void hangUp(int index, String mPara) {
		isHangup = true;
		LinphoneCore lc = LinphoneManager.getLc();

		if (index == HANG_UP_TRANSFER && null != lc) {
			Log.i(TAG, "hangUp HANG_UP_TRANSFER mPara:" + mPara);
			lc.setPara(mPara);
		}
		CallUtils.hangUp();


		finish();
	}

	/**
	 * Clears mHasExe and restores the action bar, keeping the answer row hidden once the call is
	 * answered or flagged RealCall.
	 */
	public void showNorVideo() {
		mHasExe = false;
		mRlVideoAction.setVisibility(View.VISIBLE);
		
		if(mRealCallFalg ||  isAnswered) {
			mLlVideoAnswer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stops ringing and sends DTMF '0' seven times: at once and after 500, 1500, 2500, 3500, 4500
	 * and 5500 ms. The microphone is unmuted and the speaker enabled now and again at 1500 ms. The
	 * delayed tasks run on mHandler, so emptying it in onDestroy cancels any still pending.
	 */
	private void answer() {
		Log.i(TAG, "answer isAnswered = " + isAnswered);
		isAnswered = true;
		LinphoneManager.getInstance().stopRinging();
		
		LinphoneCore lc = LinphoneManager.getLc();
		if (null != lc) {
			lc.sendDtmf('0');
		}
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Each delayed task fetches the core again and checks it for null, since the call
				// may have ended by then.
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
				
			}
		}, 500);
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
				toggleMicro();
				toggleSpeaker();
			}
		},1500);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
			}
		},2500);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
			}
		},3500);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
			}
		},4500);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (null != lc) {
					lc.sendDtmf('0');
				}
			}
		},5500);
		
		toggleMicro();
		toggleSpeaker();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void toggleMicro() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.muteMic(false);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void toggleSpeaker() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.enableSpeaker(true);
	}
	
	/**
	 * Main-thread handler for call-control messages and the delayed DTMF tasks; the timeout case
	 * hangs up only while the call is still unanswered.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HANGUP:
				Log.i(TAG, "MSG_HANGUP");
				hangUp(0, null);
				break;

			case MSG_ANSWER:
				Log.i(TAG, "MSG_ANSWER");
				answer();
				Log.i(TAG, "MSG_ANSWER out");
				break;

			case MSG_TIMEOUT:
				Log.i(TAG, "OnResume isAnswered:"+isAnswered);
				if(!isAnswered){
					hangUp(0, null);
				}
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * A relaunch from the notification may carry isAnswered. Only a true value is taken, so a
	 * false extra never clears an answered state, and setIntent makes later getIntent calls see
	 * the new extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent in isAnswered:"+intent.getBooleanExtra("isAnswered", false));
		if (intent.getBooleanExtra("isAnswered", false)) {
				Log.i(TAG, "onNewIntent isAnswered is true");
				isAnswered = true;
		}
		setIntent(intent);
		Log.i(TAG, "onNewIntent out");
	}

	/**
	 * Every resume re-registers the listener, rebinds the video window and posts another timeout.
	 * If the screen is off, it takes the wake lock and disables the keyguard. Finally it queries
	 * the channel again.
	 */
	@Override
	public void onResume() {
		Log.i(TAG, "onResume in");

		super.onResume();
		
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.addListener(mListener);
		}
		
		Log.i(TAG, "onResume refreshUI isAnswered:"+isAnswered);
		refreshUI();

		if (null != mVideoView) {
			((GLSurfaceView) mVideoView).onResume();
		}

		if (androidVideoWindowImpl != null) {
			synchronized (androidVideoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
			}
		}
		
		// Fires 15 seconds later and hangs up if nothing has answered by then; onDestroy removes
		// any that are still pending.
		mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 15000); 

		Log.i(TAG,"onResume isScreenOn:" + pm.isScreenOn() + " isScreenOnFlag:" + isScreenOnFlag);
		if (!pm.isScreenOn()) {
			Log.i(TAG,"onResum acquire in");
			wakeLock.acquire();//唤醒锁定 
			Log.i(TAG,"onResum acquire out");
			// Recorded so that CallReleased schedules the delayed wake-lock release.
			isScreenOnFlag = false;
			
			// The keyguard lock is created once and reused on later resumes.
			if (null == mKeyguardLock) {
				mKeyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock");
			}
			mKeyguardLock.disableKeyguard();
		}
		Log.i(TAG, "onResume out");
		getChannelInfo();
	}
	
	/**
	 * Reverses onResume's listener and video-window setup and pauses the GL surface. Unless a
	 * hang-up is under way, it then posts a notification that brings the user back to the call.
	 */
	@Override
	public void onPause() {

		Log.i(TAG, "onPause in");
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(mListener);
		}

		if (null != androidVideoWindowImpl) {
			synchronized (androidVideoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(null);
			}
		}

		if (null != mVideoView) {
			((GLSurfaceView) mVideoView).onPause();
		}

		if (!isHangup) {
			note();
		}
		Log.i(TAG, "onPause out");
		super.onPause();
	}

	@Override
	public void onStop() {
		// Only queued MSG_HANGUP messages are cleared here; the timeout and DTMF tasks stay
		// queued.
		if (mHandler.hasMessages(MSG_HANGUP)) {
			mHandler.removeMessages(MSG_HANGUP);
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Hanging up first means destroying the activity always ends the call.
		hangUp(0, null);
		mCaptureView = null;
		
		if (null != mVideoView) {
			mVideoView.setOnTouchListener(null);
			mVideoView = null;
		}
		if (null != androidVideoWindowImpl) {
			androidVideoWindowImpl.release();
			androidVideoWindowImpl = null;
		}

		if (mHandler.hasMessages(MSG_HANGUP)) {
			mHandler.removeMessages(MSG_HANGUP);
		}
		mHandler.removeMessages(MSG_TIMEOUT);
		// Emptying and then nulling the handler cancels the timeout and every pending DTMF task.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		// Wake locks are reference-counted by default and onResume may have acquired this one more
		// than once, so it is released until no hold remains.
		while (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (null != mKeyguardLock) {
			mKeyguardLock.reenableKeyguard();
		}
		mGetAutoShotFlag = false;
		
		// Pairs with the talk broadcast sent from onCreate.
		Intent intent = new Intent();
		intent.setAction("com.pelrolio.robot.CALL.HANDUP");
		LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
		
		super.onDestroy();
	}

	/**
	 * Posts a high-priority notification whose tap relaunches this activity in a new task with the
	 * answer, speaker and reload state. Because request code and notification id are both 100000
	 * on every call, FLAG_UPDATE_CURRENT refreshes the extras and notify replaces the earlier
	 * notification instead of adding another.
	 */
	private void note() {
		// get a pending intent that will return the call to
		// this activity
		Intent intent = new Intent(this, CcInCallActivity.class);
		intent.putExtra("isAnswered", isAnswered);
		intent.putExtra("isOpened", isOpened);
		intent.putExtra("isReLoad", true);
		intent.putExtra("isSpeakerEnable", isSpeakerEnable);
		Log.i(TAG, "note isAnswered="+isAnswered+" isOpened="+isOpened);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 100000, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// prepare a system notification for alert the active call
		String titleStr = getResources().getString(R.string.talkback_nt_talking);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setContentIntent(pendingIntent)
        .setContentText(titleStr)
        .setContentTitle(titleStr).setTicker(titleStr)
        .setSmallIcon(R.drawable.ic_oe_app)
        .setPriority(Notification.PRIORITY_MAX)
		.setWhen(System.currentTimeMillis());
		Notification notification = notificationBuilder.build();
		// Assigning the flags replaces any set by the builder; auto-cancel removes the
		// notification when tapped, and the cleared sound and vibration keep it silent.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = null;
		notification.vibrate = null;
		manager.notify(100000, notification);
	}
	
}
