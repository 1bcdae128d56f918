// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}
