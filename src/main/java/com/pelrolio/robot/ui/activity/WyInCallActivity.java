/*
 * Runs the screen for one intercom video call through the Linphone core: answering, hanging up,
 * unlocking by DTMF, speaker switching and snapshots. onCreate wires the views, a video window
 * whose surface callbacks hand surfaces to the core, and a core listener that closes the screen
 * once no call is left; it also restores the state flags from intent extras. The main-thread
 * handler mHandler runs delayed DTMF tones and an auto-hang-up message, 30 s before answering and
 * 90 s after. onResume and onPause attach and detach the listener and video window, and a pause
 * without hang-up posts a notification that relaunches the screen with the current flags.
 */
package com.pelrolio.robot.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.visalintercom.utils.CallUtils;
import com.talleno.visalintercom.utils.NetUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.manager.DataManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class WyInCallActivity extends Activity implements View.OnClickListener {

	private static final String TAG = WyInCallActivity.class.getSimpleName();
	private LinearLayout ll_back;
	private ImageView iv_speaker;// 扬声器
	private ImageView imgAudio;// 音频模式显示
	private ImageView iv_cap;// 截屏时的背景换色
	private ImageView iv_hang_up;// 挂断按钮
	private ImageView iv_jieting;// 接听按钮
	/**
	 * Written only by the core listener's callState with the last reported state.
	 */
	LinphoneCall.State curState = null;
	private TextView tv_status;// 视频信息

	private SurfaceView mVideoView;
	private SurfaceView mCaptureView;

	private Handler refreshHandler = new Handler();
	private TimerTask mTask;
	private Timer mTimer;

	/**
	 * Set from the "isAnswered" extra, by answer() and by a StreamsRunning state; refreshUI uses
	 * it to swap the answer button for hang-up, and onCreate skips the network prompt when it is
	 * true.
	 */
	private boolean isAnswered = false;
	private boolean isOpened = false;
	/**
	 * Becomes true in hangUp and when the listener sees zero calls; onPause reads it so no "in
	 * call" notification is posted for a call that is ending.
	 */
	private boolean isHangup = false;
	/**
	 * True only when the activity is started from the notification built in note(), so onCreate
	 * does not repeat the first-launch audio-only setup.
	 */
	private boolean isReLoad = false;
	private boolean isSpeakerEnable = true;
	/**
	 * Guards against overlapping snapshots; it is set inside the synchronized takeSnapshot and
	 * cleared by the delayed file check when the file is missing.
	 */
	private volatile boolean mInTakeSnapshot = false;


	/**
	 * Values for hangUp's index; only HANG_UP_TRANSFER passes the extra string to the core before
	 * hanging up.
	 */
	private static final int HANG_UP_INDEX = 0;
	private static final int HANG_UP_TRANSFER = 1;

	/**
	 * Codes handled by mHandler: MSG_ANSWER calls answer() and MSG_HANGUP is the auto-hang-up
	 * timeout.
	 */
	public static final int MSG_ANSWER = 1002;
	private static final int MSG_HANGUP = 1001;
	public static final int MSG_LOAD_TRANSFER_VIEW = 1003;

	@Inject
	DataManager mDataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The keep-screen-on flag is added before super.onCreate; the lock-screen flags are added
		// after the layout is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Injection fills mDataManager before the rest of onCreate runs.
		App.getInjectGraph().inject(this);
		setContentView(R.layout.talkback_layout_incall_wuye_entrance_fragment);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		ll_back = (LinearLayout) findViewById(R.id.layout_back);
		iv_speaker = (ImageView) findViewById(R.id.speakerBut);
		imgAudio = (ImageView) findViewById(R.id.img_audio);
		iv_cap = (ImageView) findViewById(R.id.capBut);
		iv_hang_up = (ImageView) findViewById(R.id.iv_hang_up);
		iv_jieting = (ImageView) findViewById(R.id.iv_jieting);

		ll_back.setOnClickListener(this);
		findViewById(R.id.txt_hang_up).setOnClickListener(this);
		findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
		iv_jieting.setOnClickListener(this);
		iv_hang_up.setOnClickListener(this);
		findViewById(R.id.opendoor_layout).setOnClickListener(this);
		findViewById(R.id.cap_layout).setOnClickListener(this);
		findViewById(R.id.speaker_layout).setOnClickListener(this);// 扬声器
		iv_speaker.setOnClickListener(this);

		mVideoView = (SurfaceView) findViewById(R.id.incall_wy_videoSurface);
		mCaptureView = (SurfaceView) findViewById(R.id.incall_wy_videoCaptureSurface);

		// The preview surface is fed by the camera, so it uses push buffers rather than its own
		// drawing buffer.
		mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		fixZOrder(mVideoView, mCaptureView);

		// Surface callbacks keep the core and the fields in step: a ready rendering surface
		// becomes the core's video window and a ready preview becomes its preview window;
		// destroyed surfaces detach them.
		androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
			@Override
			public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
				Log.i(TAG, " onVideoRenderingSurfaceReady");
				LinphoneManager.getLc().setVideoWindow(vw);
				mVideoView = surface;
			}

			@Override
			public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.setVideoWindow(null);
				}
			}

			@Override
			public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
				mCaptureView = surface;
				LinphoneManager.getLc().setPreviewWindow(mCaptureView);
			}

			@Override
			public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
				LinphoneManager.getLc().setPreviewWindow(null);
			}
		});

		// These Linphone listeners implementation handles the behaviour we
		// expect during a call.
		mListener = new LinphoneCoreListenerBase() {

			@Override
			public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
				Log.e(TAG, "callState state:" + state.toString() + " message:" + message);
				curState = state;

				// No calls left means the far end or the core ended the call; isHangup is set
				// first so the onPause that follows finish() posts no notification.
				if (LinphoneManager.getLc().getCallsNb() == 0) {
					isHangup = true;
					finish();
				} else {

					// Streams running counts as answered even when the answer came from elsewhere,
					// so a StreamsRunning state always passes the check below.
					if (state.equals(LinphoneCall.State.StreamsRunning)) {
						isAnswered = true;

					}

					if (state.equals(LinphoneCall.State.StreamsRunning) && isAnswered) {
						// After 200 ms sends DTMF '0', unmutes the microphone and turns the
						// speaker on.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								LinphoneCore lc = LinphoneManager.getLc();
								if (lc != null) {
									lc.sendDtmf('0');
								}
								toggleMicro();
								toggleSpeaker();
							}
						}, 200);
					}
				}
			}
			@Override
			public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted,
											  String authenticationToken) {
			}
		};

		// Extras come from note()'s relaunch intent; with none present the defaults are not
		// answered, not opened, not reloaded, speaker on.
		if (getIntent() != null) {
			isAnswered = getIntent().getBooleanExtra("isAnswered", false);
			isOpened = getIntent().getBooleanExtra("isOpened", false);
			isReLoad = getIntent().getBooleanExtra("isReLoad", false);
			isSpeakerEnable = getIntent().getBooleanExtra("isSpeakerEnable", true);
			Log.e(TAG, "isAnswered:" + isAnswered + " isOpened:" + isOpened + " isReLoad:" + isReLoad
					+ " isSpeakerEnable:" + isSpeakerEnable);
			refreshUI();
		}
		// Off Wi-Fi, a first launch shows the audio image in place of the video view, and an
		// unanswered call gets the answer-mode prompt.
		boolean curIsWifi = NetUtils.isWifi(WyInCallActivity.this);
		if (!curIsWifi) {
			if (!isReLoad) {
				setVideoEnable(true);
			LinphoneManager.getInstance().addVideo();
				mVideoView.setVisibility(View.GONE);
				imgAudio.setVisibility(View.VISIBLE);
			}
			if (!isAnswered) {
				showIsWifi();
			}
		}

		// Auto hang-up after 30 s; answer() swaps it for a 90 s timeout and onStop and onDestroy
		// cancel it.
		mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 30000);
	}

	/**
	 * Each second the timer posts to the main thread a rebuild of the status line from the current
	 * call's codecs, bandwidth and ICE state.
	 */
	private void showState() {
		tv_status = (TextView) findViewById(R.id.txt_status);
		tv_status.setVisibility(View.VISIBLE);
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				refreshHandler.post(new Runnable() {
					@Override
					public void run() {
						// Locks on the core object while reading the call and its stats.
						synchronized (LinphoneManager.getLc()) {
							LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
							if (call != null) {
								LinphoneCallParams params = call.getCurrentParamsCopy();
								String statusStr = "";
								if (params.getVideoEnabled()) {
									LinphoneCallStats videoStats = call.getVideoStats();
									LinphoneCallStats audioStats = call.getAudioStats();
									if (videoStats != null && audioStats != null) {
										statusStr += "Video";
										PayloadType payloadAudio = params.getUsedAudioCodec();
										PayloadType payloadVideo = params.getUsedVideoCodec();
										if (payloadVideo != null && payloadAudio != null) {
											// The audio rate is shown in kHz by integer division,
											// e.g. a rate of 8000 adds "8" right after the audio
											// codec name.
											statusStr += (":" + payloadVideo.getMime() + " / " + payloadAudio.getMime()
													+ payloadAudio.getRate() / 1000);
										}
										statusStr += (":" + String.valueOf((int) videoStats.getDownloadBandwidth()) + " / "
												+ (int) audioStats.getDownloadBandwidth() + " kbits/s");
										statusStr += (":" + String.valueOf((int) videoStats.getUploadBandwidth()) + " / "
												+ (int) audioStats.getUploadBandwidth() + " kbits/s");
										statusStr += (":" + videoStats.getIceState().toString());
									}

								} else {
									LinphoneCallStats audioStats = call.getAudioStats();
									if (audioStats != null) {
										statusStr += ":Audio";
										PayloadType payload = params.getUsedAudioCodec();
										if (payload != null) {
											statusStr += (":" + payload.getMime()) + payload.getRate() / 1000;
										}
										statusStr += (":" + String.valueOf((int) audioStats.getDownloadBandwidth()) + " kbits/s");
										statusStr += (":" + String.valueOf((int) audioStats.getUploadBandwidth()) + " kbits/s");
										statusStr += (":" + audioStats.getIceState().toString());
									}

								}
								tv_status.setText(statusStr);
							}
						}

					}
				});
			}
		};
		// First run at once, then every 1000 ms until onPause cancels mTimer.
		mTimer.scheduleAtFixedRate(mTask, 0, 1000);

	}

	/**
	 * Hides both the video view and the audio image until the user picks video, audio-only or
	 * hang-up.
	 */
	private void showIsWifi() {
		mVideoView.setVisibility(View.GONE);
		imgAudio.setVisibility(View.GONE);
		// Not cancelable, so only one of the three buttons closes it.
		new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(getResources().getString(R.string.talkback_tips_title))
				.setMessage(getResources().getString(R.string.talkback_tips_content))
				.setPositiveButton(getResources().getString(R.string.visual_incall_jieting), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mVideoView.setVisibility(View.VISIBLE);
						imgAudio.setVisibility(View.GONE);
						answer();
					}
				}).setNeutralButton(getResources().getString(R.string.talkback_to_audio), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mVideoView.setVisibility(View.GONE);
                        imgAudio.setVisibility(View.VISIBLE);

						findViewById(R.id.cap_layout).setVisibility(View.GONE);
                        answer();


                        // Once answered, video is switched off at 3 s and checked again at 5 s;
                        // updateCall runs only if the current params still report video on.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call != null) {
                                    LinphoneCallParams params = call.getCurrentParamsCopy();
                                    if (params.getVideoEnabled()) {
                                        params.setVideoEnabled(false);
                                        LinphoneManager.getLc().updateCall(call,params);
                                    }
                                }
                            }
                        }, 3000);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                if (call != null) {
                                    LinphoneCallParams params = call.getCurrentParamsCopy();
                                    if (params.getVideoEnabled()) {
                                        params.setVideoEnabled(false);
                                        LinphoneManager.getLc().updateCall(call,params);
                                    }
                                }
                            }
                        }, 5000);
                    }

                }).setNegativeButton(getResources().getString(R.string.visual_incall_hangup), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hangUp(HANG_UP_INDEX, null);

					}
				}).show();

	}

	private void setVideoEnable(boolean v) {
		LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
		if (call != null) {
			LinphoneCallParams params = call.getCurrentParamsCopy();
			params.setVideoEnabled(v);
		}
	}

	/**
	 * Syncs the buttons, the door state and the speaker icon with the flags; onCreate and every
	 * onResume call it.
	 */
	private void refreshUI() {
		if (isAnswered) {
			findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);

			LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
			// With no current call the answer and hang-up buttons keep their layout state.
			if (call != null) {
				LinphoneCallParams params = call.getCurrentParamsCopy();
				boolean isVideoEnable = params.getVideoEnabled();
				Log.i(TAG,"refreshUI isVideoEnable:"+isVideoEnable);
				if (!isVideoEnable) {
					mVideoView.setVisibility(View.GONE);
					imgAudio.setVisibility(View.VISIBLE);
					iv_jieting.setVisibility(View.GONE);
					iv_hang_up.setVisibility(View.VISIBLE);
				} else {
					iv_jieting.setVisibility(View.GONE);
					iv_hang_up.setVisibility(View.VISIBLE);
				}
			}
		}
		// The door label and icon stay in the opened state after a relaunch.
		if (isOpened) {
			TextView open_text = (TextView) findViewById(R.id.open_text);
			ImageView open_image = (ImageView) findViewById(R.id.open_image);
			open_image.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
			open_text.setText(getResources().getString(R.string.visual_incall_discharged));

		}
		if (isSpeakerEnable) {
			iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
		} else {
			iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
		}
	}

	/**
	 * The preview is drawn above the remote video as a media overlay, so the small camera view
	 * stays visible.
	 */
	private void fixZOrder(SurfaceView video, SurfaceView preview) {
		video.setZOrderOnTop(false);
		preview.setZOrderOnTop(true);
		preview.setZOrderMediaOverlay(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back area, the hang-up text and the hang-up icon all end the call the same way.
		if (id == R.id.layout_back || id == R.id.txt_hang_up || id == R.id.iv_hang_up) {
			Log.i(TAG,"onClick hangUp in");
			hangUp(HANG_UP_INDEX, null);
			// Hides the hang-up text once it has been pressed.
			findViewById(R.id.txt_hang_up).setVisibility(View.INVISIBLE);
			Log.i(TAG,"onClick hangUp out");
		} else if (id == R.id.iv_jieting) {
			answer();
		} else if (id == R.id.opendoor_layout) {
			openDoor();
		} else if (id == R.id.speaker_layout || id == R.id.speakerBut) {
			// Flips the flag, applies it to the core, then updates the icon to match.
			isSpeakerEnable = !isSpeakerEnable;
			Log.e(TAG, "speaker_layout 111 isSpeakerEnable:" + isSpeakerEnable);
			LinphoneManager.getLc().enableSpeaker(isSpeakerEnable);
			Log.e(TAG, "speaker_layout 222 isSpeakerEnable:" + isSpeakerEnable);
			if(isSpeakerEnable){
				iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi);
			}else{
				iv_speaker.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
			}
		} else if (id == R.id.cap_layout) {
			Log.e(TAG, "txt_cap  ");
			takeSnapshot();
		}
	}

	/**
	 * Sets isHangup before finish() so onPause skips the notification; for a transfer the string
	 * is handed to the core before CallUtils.hangUp.
	 */
	private void hangUp(int index, String mPara) {
		isHangup = true;

		LinphoneCore lc = LinphoneManager.getLc();
		if (index == HANG_UP_TRANSFER && lc != null) {
			Log.i(TAG,"hangUp HANG_UP_TRANSFER mPara:"+mPara);
			lc.setPara(mPara);
		}
		CallUtils.hangUp();
		finish();
	}

	/**
	 * Swaps the answer button for hang-up and shows the speaker control at once; the tones and
	 * audio routing follow on the handler.
	 */
	private void answer() {
		Log.e(TAG, "answer isAnswered = " + isAnswered);
		isAnswered = true;
		findViewById(R.id.iv_jieting).setVisibility(View.GONE);
		findViewById(R.id.iv_hang_up).setVisibility(View.VISIBLE);
		findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
		LinphoneCore lc = LinphoneManager.getLc();

		// Sends DTMF '0' six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms; each run gets the
		// core again and skips it when null.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 500);

		// At 1500 ms it also unmutes the microphone and turns the speaker on, beside the tone.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
				toggleMicro();
				toggleSpeaker();
			}
		}, 1500);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}

			}
		}, 2500);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 3500);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 4500);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 5500);
		// Stops the ring, then replaces the 30 s auto-hang-up with a 90 s one.
		LinphoneManager.getInstance().stopRinging();
		if (mHandler.hasMessages(MSG_HANGUP)) {
			mHandler.removeMessages(MSG_HANGUP);
		}
		mHandler.sendEmptyMessageDelayed(MSG_HANGUP, 90000);
	}

	/**
	 * Builds the snapshot folder from the external storage root, the fixed talkback path and the
	 * room number, and creates it if it is not yet a directory.
	 */
	public static String getUploadImageDir(String roomno) {
		String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oecommunity/talkback";
		String cropedImageDir = baseDir + "/" + roomno;
		// A room number whose canonical path falls outside the base, e.g. "../x", makes the image
		// go into the base folder itself.
		if (!isInsideDir(baseDir, cropedImageDir)) {
			cropedImageDir = baseDir;
		}
		File dir = new File(cropedImageDir);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return cropedImageDir;
	}

	/**
	 * Compares canonical paths, so "." and ".." parts and links are resolved first; an IOException
	 * counts as outside.
	 */
	private static boolean isInsideDir(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			// The separator suffix stops a sibling such as ".../talkback2" from matching base
			// ".../talkback".
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Asks the core to save a frame from the current call as a JPEG under the room folder, then
	 * checks for the file one second later.
	 */
	private synchronized void takeSnapshot() {
		if (!mInTakeSnapshot) {
			iv_cap.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
			mInTakeSnapshot = true;
			LinphoneCore lc = LinphoneManager.getLc();
			String roomNo = "";
			// The room number is the remote display name; with no call or address it stays empty
			// and the file goes into the base folder.
			if(LinphoneManager.getLc() != null && LinphoneManager.getLc().getCurrentCall() != null &&  LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null){
				roomNo = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
				Log.i(TAG,"takeSnapshot roomNo:"+roomNo);
			}
			long times = System.currentTimeMillis();

			// Millisecond timestamp names, e.g. 20 digits of date, time and milliseconds, keep
			// successive snapshots apart.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			final String path = getUploadImageDir(roomNo) + "/" + sdf.format(times) + ".jpg";
			Log.i(TAG, "takeSnapshot path = " + path);

			if (lc.getCurrentCall() != null) {
				Log.i(TAG,"getCurrentCall takeSnapshot in");
				lc.getCurrentCall().takeSnapshot(path);
				Log.i(TAG,"getCurrentCall takeSnapshot out");
				Log.i(TAG, "takeSnapshot startService before wait 1s");
				// Waits one second for the core to write the file before checking that it
				// exists. The check is posted to the handler so the UI thread is not blocked.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							Log.i(TAG, "takeSnapshot startService in");
							File file = new File(path);
							Log.i(TAG, "takeSnapshot startService file:" + file.exists());
							// A missing file gets a failure toast and resets the icon and the
							// guard so another snapshot can start.
							if (!file.exists()) {
								Toast.makeText(WyInCallActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
								iv_cap.setImageResource(R.mipmap.call_btn_jietu);
								mInTakeSnapshot = false;
								Log.i(TAG, "takeSnapshot startService out file is not exist");
								return;
							}
							// A found file is passed to a media-scan intent restricted to this
							// package and started as a service.
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setPackage(getPackageName());
							Uri uri = Uri.fromFile(file);
							intent.setData(uri);
							startService(intent);
							Log.i(TAG, "takeSnapshot startService out");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1000);
			}
			Log.e(TAG, "takeSnapshot end");
		}
	}

	/**
	 * Unmutes the microphone.
	 */
	private void toggleMicro() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.muteMic(false);
	}

	/**
	 * Turns the speaker on.
	 */
	private void toggleSpeaker() {
		LinphoneCore lc = LinphoneManager.getLc();
		lc.enableSpeaker(true);
	}

	/**
	 * Marks the door opened in the flags and UI and sends DTMF '#' to the far end.
	 */
	private void openDoor() {
		isOpened = true;
		TextView openText = (TextView) findViewById(R.id.open_text);
		ImageView open_image = (ImageView) findViewById(R.id.open_image);
		open_image.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
		openText.setText(getResources().getString(R.string.talkback_opendoored));
		LinphoneManager.getLc().sendDtmf('#');
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		Log.i(TAG, "onResume in");
		super.onResume();
		// The listener is added only while the activity is resumed; a destroyed manager gives null
		// and none is added.
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.addListener(mListener);
		}
		Log.i(TAG, "onResume refreshUI isAnswered:" + isAnswered);
		refreshUI();
		// The video surface view is cast to GLSurfaceView, whose rendering is resumed here and
		// paused in onPause.
		if (mVideoView != null) {
			((GLSurfaceView) mVideoView).onResume();
		}

		// Set the video window.
		if (androidVideoWindowImpl != null) {
			// Locks on the window object while handing it to the core.
			synchronized (androidVideoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
			}
		}

		Log.i(TAG, "onResume out");
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause in");
		// Removes the listener and detaches the video window, so no callbacks or rendering reach a
		// paused screen.
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(mListener);
		}

		if (androidVideoWindowImpl != null) {
			synchronized (androidVideoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(null);
			}
		}

		if (mVideoView != null) {
			((GLSurfaceView) mVideoView).onPause();
		}

		// A pause while the call is still up posts the notification that brings this screen back.
		if (!isHangup) {
			note();
		}
		// Stops the status timer started by showState.
		if (mTimer != null) {
			mTimer.cancel();
		}
		Log.i(TAG, "onPause out");
		super.onPause();
	}

	@Override
	public void onStop() {
		// Cancels the auto-hang-up so no timeout runs while the screen is stopped.
		if (mHandler.hasMessages(MSG_HANGUP)) {
			mHandler.removeMessages(MSG_HANGUP);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Releases the video window and clears the surface fields and the pending timeout before
		// dropping the handler.
		mCaptureView = null;
		if (mVideoView != null) {
			mVideoView.setOnTouchListener(null);
			mVideoView = null;
		}

		if (androidVideoWindowImpl != null) {
			androidVideoWindowImpl.release();
			androidVideoWindowImpl = null;
		}
		if (mHandler.hasMessages(MSG_HANGUP)) {
			mHandler.removeMessages(MSG_HANGUP);
		}
		mHandler = null;
		super.onDestroy();
	}

	/**
	 * The pending intent reopens this activity in a new task with the current flags and isReLoad
	 * true.
	 */
	private void note() {

		Intent mIntent = new Intent(this, WyInCallActivity.class);
		mIntent.putExtra("isAnswered", isAnswered);
		mIntent.putExtra("isOpened", isOpened);
		mIntent.putExtra("isReLoad", true);
		mIntent.putExtra("isSpeakerEnable", isSpeakerEnable);
		Log.e(TAG, "note isAnswered=" + isAnswered + " isOpened=" + isOpened);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT with fixed request code 100000 replaces the extras of an earlier
		// pending intent with these.
		PendingIntent collapsedIntent = PendingIntent.getActivity(this, 100000, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String ticker = getResources().getString(R.string.talkback_nt_talking);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(this).setContentIntent(collapsedIntent)
				// 设置PendingIntent
				.setContentText(ticker) // 设置文本内容
				.setContentTitle(ticker) // 设置标题
				.setSmallIcon(R.drawable.ic_oe_app) // 设置小图标
				.setWhen(System.currentTimeMillis()).getNotification(); // 创建通知
		// Auto-cancel removes the notification when tapped; sound and vibration are cleared; ID
		// 100000 replaces any earlier one.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = null;
		notification.vibrate = null;
		mNotificationManager.notify(100000, notification);
	}

	/**
	 * Volume keys go to LinphoneUtils for call volume; all other keys use the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return LinphoneUtils.onKeyVolumeAdjust(keyCode);
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A field initializer, so it exists before onCreate; it runs on the thread that creates the
	 * activity, the main thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ANSWER:
					Log.i(TAG,"MSG_ANSWER");
					answer();
					Log.i(TAG,"MSG_ANSWER out");
					break;
				case MSG_HANGUP:
					Log.i(TAG,"MSG_HANGUP");
					// Index 0 is HANG_UP_INDEX, a plain hang-up with no transfer string.
					hangUp(0, null);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Created in onCreate, added to the core in onResume and removed in onPause.
	 */
	private LinphoneCoreListenerBase mListener;
	/**
	 * Created in onCreate, attached and detached in onResume and onPause, released in onDestroy.
	 */
	private AndroidVideoWindowImpl androidVideoWindowImpl;

}
