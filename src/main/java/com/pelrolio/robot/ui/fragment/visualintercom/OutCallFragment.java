/*
 * Places an outgoing intercom call and runs its screen until the call ends. onResume registers a
 * Linphone call-state listener, sets the display name of account 0 and dials the account taken
 * from the request. The listener starts ringing on OutgoingRinging and arms a flag on Connected.
 * The StreamsRunning that follows turns on video, unmutes the mic and starts a once-per-second
 * Handler timer. CallEnd or CallReleased finishes the fragment. onPause detaches the listener and
 * video window, onStop hangs up, and onDestroy releases the video window and broadcasts the
 * hang-up.
 */
package com.pelrolio.robot.ui.fragment.visualintercom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.visalintercom.utils.CallUtils;
import com.talleno.visalintercom.utils.SettingsUtils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;

import org.linphone.CallManager;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class OutCallFragment extends CommunityFragment implements View.OnClickListener {
    private static final String TAG = OutCallFragment.class.getSimpleName();
    private TextView mTxtTitle, mTxtTime;
    private ImageView mImageViewHangUp;
    private ImageView imgLock, imgIncallL, imgIncallM, imgIncallR;
    private AnimationDrawable anim;
    private View vBg;

    /**
     * Set in onCreateView and read in onResume to place the call. Because they are static, the
     * last values stay readable from other code until the next instance overwrites them.
     */
    static String curTitleName, curAccunt;
    static int callVersion;

    private static final int MSG_REF = 2000;    //更新时间
    /**
     * Never sent here; performAnswer removes any pending message of this kind once the call is
     * streaming.
     */
    private static final int MSG_CALL_TIMEOUT = 2001;

    /**
     * isHangUp makes hangUp act once and stops the timer loop; onResume and showVideo reset it to
     * false. isCalling is true from OutgoingInit until CallEnd or CallReleased.
     */
    public static boolean isHangUp = false, isCalling = false;
    /**
     * Assigned in onCreateView and cleared in onDestroy, so getInstence returns null while no view
     * is live.
     */
    private static OutCallFragment instance = null;
    private SurfaceView mVideoView, mCaptureView;
    private AndroidVideoWindowImpl androidVideoWindowImpl;
    private LinphoneCoreListenerBase mListener;
    /**
     * Set on Connected, so a StreamsRunning state is only acted on once the call has connected.
     */
    private boolean isC = false;
    /**
     * Makes the DTMF answer handling run only for the first matching tone.
     */
    private boolean isAnswered = false;
    /**
     * The Handler is built with no Looper argument, so it binds to the looper of the thread that
     * constructs the fragment; messages are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REF:
                    if (!isHangUp) {  //不是挂断就刷新
                        refreshTime();

                        // performAnswer can queue a tick without clearing the queue. Removing
                        // every pending tick before queueing the next keeps one tick in flight, so
                        // the clock does not speed up.
                        if (handler.hasMessages(MSG_REF)) {  //删除消息列队中所有的消息
                            handler.removeMessages(MSG_REF);
                        }
                        // Reschedules itself each second until isHangUp is set; each tick advances
                        // mTimeCount by one.
                        handler.sendEmptyMessageDelayed(MSG_REF, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Elapsed seconds shown by refreshTime. onResume resets it, and it is incremented after
     * display, so the first tick shows 00:00.
     */
    int mTimeCount = 0;

    public static OutCallFragment getInstence() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.talkback_layout_outcall_fragment, container, false);

        instance = this;
        // The extras come from the request; callVersion falls back to 3 when the extra is absent.
        curTitleName = getRequest().getStringExtra("title_name");
        curAccunt = getRequest().getStringExtra("accunt");
        callVersion = getRequest().getIntExtra("callVersion", 3);
        Log.i(TAG, "curTitleName:" + curTitleName + " curAccunt:" + curAccunt);
        mTxtTitle = (TextView) mRoot.findViewById(R.id.txt_call_title);
        mTxtTime = (TextView) mRoot.findViewById(R.id.tv_talk_time);
        mImageViewHangUp = (ImageView) mRoot.findViewById(R.id.iv_hang_up);
        mImageViewHangUp.setOnClickListener(this);

        mTxtTitle.setText(curTitleName);
        //=============================
        mVideoView = (SurfaceView) mRoot.findViewById(R.id.videoSurface);
        mCaptureView = (SurfaceView) mRoot.findViewById(R.id.videoCaptureSurface);

        // The camera preview surface uses push buffers, so frames are fed into it rather than
        // drawn by the view.
        mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Keeps the local preview above the remote video; see fixZOrder.
        fixZOrder(mVideoView, mCaptureView);

        // The callbacks hand each surface to the Linphone core when it becomes ready and clear it
        // from the core when it is destroyed. The fields are refreshed to the surfaces the window
        // reports.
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

        // The listener is only registered in onResume and removed in onPause, so it gets call
        // events only while the fragment is resumed.
        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State state, String message) {
                Log.i(TAG, " LinphoneCoreListenerBase state:" + state.toString() + " message:" + message);
                if (state == State.Error) {
                    // A "Busy here" error shows the busy message; the three messages below show
                    // the generic error instead.
                    if ("Busy here".equals(message)) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.talkback_err_is_calling), Toast.LENGTH_LONG).show();
                    }
                    if ("Not found".equals(message) || "Request timeout".equals(message) || "Bad Extension".equals(message)) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.talkback_err_exception), Toast.LENGTH_LONG).show();
                    }
                }

                if (state == State.OutgoingInit) {
                    isCalling = true;
                }
                if (state == State.OutgoingRinging) {
                    Log.i(TAG, " OutgoingRinging in");
                    // While the far end rings, ringing is started and the loudspeaker is forced
                    // on.
                    LinphoneManager.getInstance().startRinging();
                    LinphoneManager.getLc().enableSpeaker(true);
                    Log.i(TAG, " OutgoingRinging out");
                }

                // The mic was muted by toggleMicro in onCreateView and is unmuted only here, after
                // Connected; performAnswer then starts the call clock.
                if (state == State.StreamsRunning && isC) {
                    Log.i(TAG, " StreamsRunning showVideoFragment in");
                    showVideo();
                    Log.i(TAG, " StreamsRunning muteMic");
                    lc.muteMic(false);
                    Log.i(TAG, " StreamsRunning enableSpeaker");
                    lc.enableSpeaker(true);
                    Log.i(TAG, " StreamsRunning showVideoFragment out");
                    performAnswer();
                }
                if (state == State.Connected) {
                    Log.i(TAG, " Connected in");
                    isC = true;
                    Log.i(TAG, " Connected out");
                }
                // CallEnd and CallReleased can both arrive for one call, so finish is guarded by
                // isInFragmentMaster.
                if (state == State.CallEnd || state == State.CallReleased) {
                    Log.i(TAG, " state CallEnd in");

                    // A declined call reuses the busy message.
                    if (state == State.CallEnd && "Call declined.".equals(message)) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.talkback_err_is_calling), Toast.LENGTH_LONG).show();
                    }

                    isCalling = false;
                    Log.i(TAG, " state CallEnd out");
                    if (getFragmentMaster().isInFragmentMaster(OutCallFragment.this)) {
                        finish();
                    }
                }
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }

            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                Log.e(TAG,"dtmfReceived dtmf = " + dtmf);

                // A DTMF value of 48 is treated as the answer signal the first time it arrives. It
                // reveals the time text, stops ringing and shows video, but it does not start the
                // timer.
                if(dtmf == 48 && !isAnswered){
                    isAnswered = true;
                    mTxtTime.setVisibility(View.VISIBLE);
                    LinphoneManager.getInstance().stopRinging();

                    showVideo();
                }
            }
        };

        // Despite its name, toggleMicro always mutes, so the callee cannot hear the caller before
        // streams run after Connected; the loudspeaker is forced on.
        toggleMicro();
        LinphoneManager.getLc().enableSpeaker(true);

        // Announce that the talk has started
        Intent intent1 = new Intent();
        intent1.setAction("com.pelrolio.robot.CALL.TALK");
        // sendBroadcastSync delivers to every registered local receiver before returning, so they
        // react before the view is returned.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent1);
        return mRoot;
    }

    /**
     * The remote video stays under the window, and the preview is placed on top as a media overlay
     * so the small camera view draws over the remote picture.
     */
    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        video.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true);
    }

    /**
     * 设置通话计时
     */
    private void performAnswer() {
        // Shows the time text and queues the first tick for one second later.
        mTxtTime.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_REF, 1000);//更新通话时间

        if (handler.hasMessages(MSG_CALL_TIMEOUT)) {
            handler.removeMessages(MSG_CALL_TIMEOUT);
        }
    }

    /**
     * Converts mTimeCount into a zero-padded mm:ss string, e.g. 125 gives 125 % 60 = 5 and 125 /
     * 60 = 2, shown as "02:05". Minutes are only padded to two digits, so 6000 shows "100:00". The
     * counter advances after display.
     */
    private void refreshTime() {
        Log.i(TAG, "refreshtime mTimeCount:" + mTimeCount);
        int seconds = mTimeCount % 60;      //余数
        int minutes = mTimeCount / 60;      //分钟
        String secStr = seconds + "", minStr = minutes + "";
        if (secStr.length() < 2) {
            secStr = "0" + secStr;
        }
        if (minStr.length() < 2) {
            minStr = "0" + minStr;
        }

        Log.i(TAG, "refreshtime minStr:" + minStr + " secStr:" + secStr);
        mTxtTime.setText(minStr + ":" + secStr);
        mTimeCount++;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.talkback_layout_outcall_fragment;
    }

    /**
     * Always mutes the mic; it does not toggle.
     */
    private void toggleMicro() {
        LinphoneCore lc = LinphoneManager.getLc();
        lc.muteMic(true);
    }

    /**
     * Always turns the loudspeaker off.
     */
    private void toggleSpeaker() {
        LinphoneCore lc = LinphoneManager.getLc();
        lc.enableSpeaker(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hang_up: {
                hangUp();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The isHangUp guard makes repeat calls from the button and from onStop no-ops. It stops any
     * ringing, ends the call through CallUtils and sets the flag.
     */
    public void hangUp() {
        if (!isHangUp) {
            Log.i(TAG, " hangUp in isRinging:" + LinphoneManager.getInstance().isRinging);
            if (LinphoneManager.getInstance().isRinging) {
                LinphoneManager.getInstance().stopRinging();
            }
            CallUtils.hangUp();

            isHangUp = true;
            Log.i(TAG, " hangUp out");
        }
    }

    /**
     * Each resume places a new call. It registers the listener, sets account 0 as default with the
     * display name from settings, and resets the hang-up flag, pending ticks and counter. It then
     * dials curAccunt with callVersion.
     */
    @Override
    public void onResume() {
        super.onResume();

        // When no core is available, no listener is added and no call is placed, but the wake lock
        // below is still acquired.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.addListener(mListener);

            String displayName = SettingsUtils.getPropAccuntId(getActivity());
            LinphonePreferences pref = LinphonePreferences.instance();

            pref.setDefaultAccount(0);

            Log.i(TAG, " onResume 1 displayName:" + displayName);
            pref.setAccountDisplayName(0, displayName);
            isHangUp = false;
            handler.removeMessages(MSG_REF);
            mTimeCount = 0;
            LinphoneManager.getInstance().newOutgoingCall(curAccunt, displayName, callVersion);
        }

        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // The wake lock is created once per fragment and reused. It dims rather than blanks the
        // screen and turns the screen on when acquired. Android wake locks are reference counted
        // by default, so each acquire here must be matched by the release in onPause.
        if (mIncallWakeLock == null){
            mIncallWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CallListActivity");
        }
        mIncallWakeLock.acquire();
    }

    /**
     * Does nothing when there is no current call or the remote parameters have video off.
     * Otherwise it enables the camera, adds video, updates the call, resumes the GL view, attaches
     * the render window, stops ringing and raises the voice-call stream to maximum. The cast
     * requires the layout's video surface to be a GLSurfaceView.
     */
    private void showVideo() {

        Log.i(TAG, " showVideo in");
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getRemoteParams();
            Log.i(TAG, " showVideo VideoEnabled:" + params.getVideoEnabled());
            if (!params.getVideoEnabled()) {
                Log.i(TAG, " showVideo getVideoEnabled is false");
                return;
            } else {
                Log.i(TAG, " showVideo 111");
                LinphoneManager.getLc().getCurrentCall().enableCamera(true);
                LinphoneManager.getInstance().addVideo();
                CallManager.getInstance().updateCall();
                Log.i(TAG, " showVideo 222");
                if (mVideoView != null) {

                    Log.i(TAG, " showVideo 333");
                    ((GLSurfaceView) mVideoView).onResume();
                }
                if (androidVideoWindowImpl != null) {
                    // Takes the same lock as the detach in onPause, so attaching and detaching the
                    // window do not interleave.
                    synchronized (androidVideoWindowImpl) {

                        Log.i(TAG, " showVideo 444");
                        LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
                    }
                }
                Log.i(TAG, " showVideo isRinging:" + LinphoneManager.getInstance().isRinging);
                if (LinphoneManager.getInstance().isRinging) {
                    LinphoneManager.getInstance().stopRinging();
                }
                AudioManager audioManager =
                        (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                // Flags of 0 change the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);  //增大音量
                isHangUp = false;

                Log.i(TAG, " showVideo out");
            }
        }
    }

    /**
     * Created lazily in onResume.
     */
    private PowerManager.WakeLock mIncallWakeLock;
    /**
     * Releases the wake lock, then detaches the video window, pauses the GL view and removes the
     * listener. Call-state changes that arrive while paused, including CallEnd, are therefore not
     * handled here.
     */
    @Override
    public void onPause() {

        if (mIncallWakeLock != null){
            mIncallWakeLock.release();
        }
        Log.i(TAG, " onPause in");
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            if (androidVideoWindowImpl != null) {
                synchronized (androidVideoWindowImpl) {
                    LinphoneManager.getLc().setVideoWindow(null);
                }
            }
            if (mVideoView != null) {
                ((GLSurfaceView) mVideoView).onPause();
            }
            lc.removeListener(mListener);
        }
        Log.i(TAG, " onPause out");
        super.onPause();
    }

    /**
     * Leaving the screen always ends the call; hangUp ignores the call if the call was already
     * hung up.
     */
    @Override
    public void onStop() {
        Log.i(TAG, " onStop in");
        super.onStop();
        hangUp();
        Log.i(TAG, " onStop out");
    }

    /**
     * Clears the shared instance and synchronously broadcasts the hang-up before releasing the
     * video window and dropping the surface references.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, " onDestroy in");
        instance = null;

        // Announce that the call has been hung up
        Intent intent1 = new Intent();
        intent1.setAction("com.pelrolio.robot.CALL.HANDUP");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent1);


        mCaptureView = null;
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }

        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }
        Log.i(TAG, " onDestroy out");
        super.onDestroy();
    }
}
