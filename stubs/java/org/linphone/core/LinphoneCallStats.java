// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

/**
 * No media flows through the stand-in, so the bandwidths are always 0.
 */
public class LinphoneCallStats {

    public enum IceState {
        NotActivated
    }

    public float getDownloadBandwidth() {
        return 0;
    }

    public float getUploadBandwidth() {
        return 0;
    }

    public IceState getIceState() {
        return IceState.NotActivated;
    }
}
