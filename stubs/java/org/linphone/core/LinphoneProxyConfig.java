// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

import java.io.Writer;
import java.net.Socket;
import java.util.concurrent.ScheduledFuture;

/**
 * A saved SIP account. The domain is "host:port" of the server it registers with; the stand-in
 * always reaches it over TCP, whatever transport is saved.
 */
public class LinphoneProxyConfig {

    private static final int DEFAULT_PORT = 5060;

    private final String mUsername;
    private final String mPassword;
    private final String mDomain;
    private final LinphoneAddress.TransportType mTransport;
    private final int mExpires;
    private final String mContactParameters;
    private String mDisplayName;

    // connection state, kept by LinphoneCore on its network thread
    volatile Socket socket;
    volatile Writer writer;
    ScheduledFuture<?> registerTask;

    public LinphoneProxyConfig(String username, String password, String domain,
                               LinphoneAddress.TransportType transport, int expires, String contactParameters) {
        mUsername = username;
        mPassword = password;
        mDomain = domain;
        mTransport = transport;
        mExpires = expires;
        mContactParameters = contactParameters;
    }

    public String getUsername() {
        return mUsername;
    }

    String getPassword() {
        return mPassword;
    }

    public String getDomain() {
        return mDomain;
    }

    public LinphoneAddress.TransportType getTransport() {
        return mTransport;
    }

    int getExpires() {
        return mExpires;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * The same account, not connected.
     */
    LinphoneProxyConfig copy() {
        LinphoneProxyConfig cfg = new LinphoneProxyConfig(mUsername, mPassword, mDomain, mTransport, mExpires, mContactParameters);
        cfg.mDisplayName = mDisplayName;
        return cfg;
    }

    String getHost() {
        int colon = mDomain.lastIndexOf(':');
        return colon < 0 ? mDomain : mDomain.substring(0, colon);
    }

    int getPort() {
        int colon = mDomain.lastIndexOf(':');
        return colon < 0 ? DEFAULT_PORT : Integer.parseInt(mDomain.substring(colon + 1).trim());
    }
}
