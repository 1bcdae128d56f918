/*
 * Shows and controls the video of an outgoing call inside a lazily loaded page, reading the callee
 * account and call version from fragment arguments. The call-state listener is added in
 * onCreateView and removed only in onDestroy, so it also hears events while the fragment is
 * paused. Connected, a later StreamsRunning and the first DTMF value of 48 all call showVideo,
 * which enables video on the current call and attaches the render window. An ending call calls
 * hangUp. onResume and onPause attach and detach the GL surface and window, and vfInstence exposes
 * the live instance.
 */
package com.pelrolio.robot.ui.fragment.visualintercom;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.visalintercom.utils.CallUtils;
import com.talleno.visalintercom.utils.SettingsUtils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.LazyFragment;

import org.linphone.CallManager;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class OutCallVideoFragment extends LazyFragment {
    private static final String TAG = OutCallVideoFragment.class.getSimpleName();
    /**
     * Set from the arguments in onCreateView; Bundle.getInt returns 0 when callVersion is absent.
     */
    static String curAccunt;
    static int callVersion;

    private SurfaceView mVideoView, mCaptureView;
    private AndroidVideoWindowImpl androidVideoWindowImpl;
    /**
     * Assigned at the end of onCreateView and cleared in onDestroy.
     */
    public static OutCallVideoFragment vfInstence = null;

    public static OutCallVideoFragment getInstence() {
        return vfInstence;
    }

    /**
     * Set by hangUp and cleared by showVideo. hangUp here does not check it, so every call to
     * hangUp ends the call again.
     */
    public static boolean isHangUp = false;
    private LinphoneCoreListenerBase mListener;
    /**
     * Set on Connected, so StreamsRunning only shows video after the call has connected.
     */
    private boolean isC = false;
    private boolean isAnswered = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "oncreate in");
        View mRoot = inflater.inflate(R.layout.talkback_layout_outcall_video_fragment, container, false);
        // getArguments must be non-null here, or reading the account throws.
        curAccunt = getArguments().getString("accunt");
        callVersion = getArguments().getInt("callVersion");
        Log.e(TAG, "oncreate curAccunt:" + curAccunt + " callVersion:" + callVersion);

        mVideoView = (SurfaceView) mRoot.findViewById(R.id.out_call_videoSurface);
        mCaptureView = (SurfaceView) mRoot.findViewById(R.id.out_call_videoCaptureSurface);

        mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Keeps the remote video under the window and draws the camera preview over it as a media
        // overlay.
        mVideoView.setZOrderOnTop(false);
        mCaptureView.setZOrderOnTop(true);
        mCaptureView.setZOrderMediaOverlay(true);

        mListener = new LinphoneCoreListenerBase() {

            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, State state, String message) {

                Log.i(TAG, "LinphoneCoreListenerBase state:" + state.toString() + " message:" + message);

                // CallReleased is handled here, and the else branch skips the rest, so the end
                // check below only sees CallEnd.
                if (state == State.CallReleased) {
                    Log.i(TAG, " state CallReleased 111 popBackStack in");
                    hangUp();
                    Log.i(TAG, " state CallReleased 111 popBackStack out");
                } else {


                    if (state == State.OutgoingRinging) {
                        Log.i(TAG, "OutgoingRinging in");
                        LinphoneManager.getInstance().startRinging();
                        LinphoneManager.getLc().enableSpeaker(true);
                        Log.i(TAG, "OutgoingRinging out");
                    }

                    if (state == State.StreamsRunning && isC) {
                        Log.i(TAG, "StreamsRunning showVideoFragment in");

                        showVideo();
                        Log.i(TAG, "StreamsRunning showVideoFragment out");
                        // The timeout is read and logged only; Integer.parseInt throws
                        // NumberFormatException if the setting is null or not numeric.
                        int iTimeOut = Integer.parseInt(SettingsUtils.getPropTimeOut(getActivity()));
                        Log.i(TAG, "StreamsRunning iTimeOut:" + iTimeOut);
                    }
                    // Shows video as soon as the call connects and arms isC, so the following
                    // StreamsRunning calls showVideo again after media is up.
                    if (state == State.Connected) {
                        Log.i(TAG, "Connected showVideoFragment in");
                        showVideo();
                        isC = true;
                        Log.i(TAG, "Connected out");
                    }
                    if (state == State.CallEnd || state == State.CallReleased) {
                        Log.i(TAG, " state CallEnd popBackStack in");
                        hangUp();
                        Log.i(TAG, " state CallEnd popBackStack in isAnswered:" + isAnswered);
                        Log.i(TAG, " state CallEnd popBackStack out");
                    }

                }
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }
            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                Log.e(TAG,"dtmfReceived dtmf = " + dtmf);

                // Only the first DTMF value of 48 stops ringing and shows video.
                if(dtmf == 48 && !isAnswered){
                    isAnswered = true;
                    LinphoneManager.getInstance().stopRinging();

                    showVideo();
                }
            }
        };

        // Registered once at creation and kept until onDestroy, independent of resume and pause.
        LinphoneManager.getLc().addListener(mListener);

        // Hands the render and preview surfaces to the Linphone core as they become ready and
        // clears them when destroyed.
        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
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
        vfInstence = this;
        Log.e(TAG, "VideoFragment oncreate out");
        return mRoot;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.talkback_layout_outcall_video_fragment;
    }

    @Override
    public void initContentView() {

    }

    @Override
    public void refreshContentView() {

    }

    /**
     * Resumes the GL view and reattaches the render window; the cast requires a GLSurfaceView in
     * the layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onResume();
        }
        if (androidVideoWindowImpl != null) {
            // Shares the window lock with onPause and showVideo, so attach and detach do not
            // interleave.
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
            }
        }
    }

    /**
     * Detaches the window before pausing the GL view so the core stops drawing into it.
     */
    @Override
    public void onPause() {
        Log.e(TAG, "VideoFragment onPause in");

        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getLc().setVideoWindow(null);
            }
        }
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onPause();
        }
        Log.e(TAG, "VideoFragment onPause in");
        super.onPause();
    }

    /**
     * Removes the listener, drops the surface references, releases the video window and clears the
     * shared instance.
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy in");
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.removeListener(mListener);
        }
        mCaptureView = null;
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }

        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }
        vfInstence = null;
        Log.e(TAG, "onDestroy in");
        super.onDestroy();
    }

    /**
     * Returns without change when there is no current call or the remote side has video off.
     * Otherwise it adds video, enables the camera, updates the call, resumes the GL view, attaches
     * the window, stops any ringing and clears isHangUp.
     */
    private void showVideo() {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getRemoteParams();
            Log.i(TAG, "showVideo VideoEnabled:" + params.getVideoEnabled());
            if (!params.getVideoEnabled()) {
                Log.i(TAG, "showVideo isAnswered" + isAnswered);
                return;
            } else {
                Log.i(TAG, "showVideo 111");

                LinphoneManager.getInstance().addVideo();
                LinphoneManager.getLc().getCurrentCall().enableCamera(true);
                CallManager.getInstance().updateCall();
                if (mVideoView != null) ((GLSurfaceView) mVideoView).onResume();

                if (androidVideoWindowImpl != null) {
                    synchronized (androidVideoWindowImpl) {
                        LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
                    }
                }
                if (LinphoneManager.getInstance().isRinging) {
                    LinphoneManager.getInstance().stopRinging();
                }
                isHangUp = false;
            }
        }
    }

    /**
     * Runs on each end state as well as on demand. It stops ringing if active, ends the call
     * through CallUtils and sets isHangUp.
     */
    public void hangUp() {
        Log.i(TAG, "hangUp in isRinging:" + LinphoneManager.getInstance().isRinging);
        if (LinphoneManager.getInstance().isRinging) {
            LinphoneManager.getInstance().stopRinging();
        }
        CallUtils.hangUp();
        isHangUp = true;
    }
}
