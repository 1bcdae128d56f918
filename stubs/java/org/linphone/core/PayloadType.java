// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

/**
 * A codec the core offers, with its clock rate and whether it is enabled.
 */
public class PayloadType {

    private final String mMime;
    private final int mRate;
    boolean enabled;

    PayloadType(String mime, int rate, boolean enabled) {
        mMime = mime;
        mRate = rate;
        this.enabled = enabled;
    }

    public String getMime() {
        return mMime;
    }

    public int getRate() {
        return mRate;
    }
}
