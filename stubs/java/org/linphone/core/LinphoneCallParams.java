// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

public class LinphoneCallParams {

    private boolean mVideoEnabled;
    private final PayloadType mAudioCodec;
    private final PayloadType mVideoCodec;

    LinphoneCallParams(boolean videoEnabled, PayloadType audioCodec, PayloadType videoCodec) {
        mVideoEnabled = videoEnabled;
        mAudioCodec = audioCodec;
        mVideoCodec = videoCodec;
    }

    LinphoneCallParams copy() {
        return new LinphoneCallParams(mVideoEnabled, mAudioCodec, mVideoCodec);
    }

    public PayloadType getUsedAudioCodec() {
        return mAudioCodec;
    }

    /**
     * Null while video is off.
     */
    public PayloadType getUsedVideoCodec() {
        return mVideoEnabled ? mVideoCodec : null;
    }

    public boolean getVideoEnabled() {
        return mVideoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        mVideoEnabled = enabled;
    }
}
