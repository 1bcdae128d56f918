// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

public class LinphoneAddress {

    public enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp
    }

    private final String mDisplayName;

    LinphoneAddress(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
