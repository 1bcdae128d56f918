// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Account and media settings. Accounts live in the current core (LinphoneManager) and are carried
 * into the next one when the service restarts, until deleted; the media settings are only kept, as
 * there is no media.
 */
public class LinphonePreferences {

    private static LinphonePreferences instance;

    private boolean mEchoCancellation;
    private boolean mInitiateVideoCall;
    private boolean mAutoAcceptVideoRequests;
    private String mPreferredVideoSize;

    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences();
        }
        return instance;
    }

    private LinphoneProxyConfig getAccount(int n) {
        return LinphoneManager.getLcIfManagerNotDestroyedOrNull().getProxyConfigList()[n];
    }

    public int getAccountCount() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        return lc == null ? 0 : lc.getProxyConfigList().length;
    }

    public void deleteAccount(int n) {
        LinphoneManager.getLcIfManagerNotDestroyedOrNull().removeProxyConfig(getAccount(n));
    }

    public String getAccountUsername(int n) {
        return getAccount(n).getUsername();
    }

    public String getAccountDomain(int n) {
        return getAccount(n).getDomain();
    }

    public LinphoneAddress.TransportType getAccountTransport(int n) {
        return getAccount(n).getTransport();
    }

    public void setAccountDisplayName(int n, String displayName) {
        getAccount(n).setDisplayName(displayName);
    }

    /**
     * Outgoing calls go through the default account.
     */
    public void setDefaultAccount(int n) {
        LinphoneManager.getLcIfManagerNotDestroyedOrNull().setDefaultProxyConfig(getAccount(n));
    }

    /**
     * There is no push registration in the stand-in.
     */
    public String getPushNotificationRegistrationID() {
        return null;
    }

    public boolean isPushNotificationEnabled() {
        return false;
    }

    public void setEchoCancellation(boolean enable) {
        mEchoCancellation = enable;
    }

    public void setInitiateVideoCall(boolean enable) {
        mInitiateVideoCall = enable;
    }

    public void setAutomaticallyAcceptVideoRequests(boolean enable) {
        mAutoAcceptVideoRequests = enable;
    }

    public void setPreferredVideoSize(String size) {
        mPreferredVideoSize = size;
    }

    /**
     * Builds an account; saveNewAccount adds it to the core, which registers it with the server
     * at its domain ("host:port").
     */
    public static class AccountBuilder {

        private final LinphoneCore mLc;
        private String mUsername;
        private String mPassword;
        private String mDomain;
        private String mContactParameters;
        private String mExpires = "3600";
        private LinphoneAddress.TransportType mTransport = LinphoneAddress.TransportType.LinphoneTransportUdp;

        public AccountBuilder(LinphoneCore lc) {
            mLc = lc;
        }

        public AccountBuilder setUsername(String username) {
            mUsername = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            mPassword = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            mDomain = domain;
            return this;
        }

        public AccountBuilder setContactParameters(String contactParameters) {
            mContactParameters = contactParameters;
            return this;
        }

        /**
         * Seconds, as text.
         */
        public AccountBuilder setExpires(String expires) {
            mExpires = expires;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            mTransport = transport;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            if (mLc == null || mUsername == null || mUsername.length() == 0 || mDomain == null || mDomain.length() == 0) {
                throw new LinphoneCoreException("no core, username or domain");
            }
            int expires;
            try {
                expires = Integer.parseInt(mExpires);
            } catch (NumberFormatException e) {
                throw new LinphoneCoreException("bad expires " + mExpires);
            }
            mLc.addProxyConfig(new LinphoneProxyConfig(mUsername, mPassword, mDomain, mTransport, expires, mContactParameters));
        }
    }
}
