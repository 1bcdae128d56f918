// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

/**
 * One call. Its state moves as the server says; see LinphoneCore.
 */
public class LinphoneCall {

    public enum State {
        IncomingReceived, OutgoingInit, OutgoingRinging, Connected, StreamsRunning, Error, CallEnd, CallReleased
    }

    final String callId;
    final LinphoneProxyConfig proxyConfig;
    volatile State state;
    private final LinphoneAddress mRemoteAddress;
    private LinphoneCallParams mCurrentParams;
    private final LinphoneCallParams mRemoteParams;
    private final LinphoneCallStats mAudioStats = new LinphoneCallStats();
    private final LinphoneCallStats mVideoStats = new LinphoneCallStats();
    private boolean mCameraEnabled;

    LinphoneCall(String callId, LinphoneProxyConfig proxyConfig, LinphoneAddress remoteAddress,
                 LinphoneCallParams params) {
        this.callId = callId;
        this.proxyConfig = proxyConfig;
        mRemoteAddress = remoteAddress;
        mCurrentParams = params;
        // the devices on the other end (gates, door stations) always send video
        mRemoteParams = params.copy();
        mRemoteParams.setVideoEnabled(true);
    }

    void setCurrentParams(LinphoneCallParams params) {
        mCurrentParams = params.copy();
    }

    public State getState() {
        return state;
    }

    public LinphoneAddress getRemoteAddress() {
        return mRemoteAddress;
    }

    public LinphoneCallParams getCurrentParamsCopy() {
        return mCurrentParams.copy();
    }

    public LinphoneCallParams getRemoteParams() {
        return mRemoteParams;
    }

    public LinphoneCallStats getAudioStats() {
        return mAudioStats;
    }

    public LinphoneCallStats getVideoStats() {
        return mVideoStats;
    }

    public void enableCamera(boolean enabled) {
        mCameraEnabled = enabled;
    }

    /**
     * No media: there is no frame to save, so no file is written.
     */
    /** With no media, the saved frame is a plain grey placeholder picture. */
    public void takeSnapshot(String path) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.RGB_565);
        frame.eraseColor(0xff808080);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
