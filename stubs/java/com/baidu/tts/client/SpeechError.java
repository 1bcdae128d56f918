// Stand-in for the Baidu TTS SDK: only the members this app calls.
package com.baidu.tts.client;

/**
 * Error handed to SpeechSynthesizerListener.onError.
 */
public class SpeechError {

    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError(" + code + ", " + description + ")";
    }
}
