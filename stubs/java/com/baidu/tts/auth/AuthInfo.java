// Stand-in for the Baidu TTS SDK: only the members this app calls.
package com.baidu.tts.auth;

/**
 * Answer of SpeechSynthesizer.auth.
 */
public class AuthInfo {

    private final boolean mSuccess;

    public AuthInfo(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
