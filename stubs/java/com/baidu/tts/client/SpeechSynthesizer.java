// Stand-in for the Baidu TTS SDK: only the members this app calls.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No speech engine: every text speak() is given is recorded (getSpokenTexts) and the listener
 * hears the utterance start and finish at once. auth() succeeds once the app id, API key and
 * secret key are set; speak() before initTts() reports an error to the listener instead.
 */
public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";
    public static final String PARAM_VOCODER_OPTIM_LEVEL = "vocoder_optim_level";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_VOLUME = "volume";

    /** Error code for speak() before initTts(). */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private static final List<String> SPOKEN_TEXTS = Collections.synchronizedList(new ArrayList<String>());

    private Context mContext;
    private SpeechSynthesizerListener mListener;
    private String mApiKey;
    private String mSecretKey;
    private String mAppId;
    private final Map<String, String> mParams = new HashMap<>();
    private boolean mInitialized;
    private int mUtteranceId;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public void setApiKey(String apiKey, String secretKey) {
        mApiKey = apiKey;
        mSecretKey = secretKey;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mApiKey)
                && !TextUtils.isEmpty(mSecretKey));
    }

    public int initTts(TtsMode mode) {
        mInitialized = auth(mode).isSuccess();
        return mInitialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    /**
     * Records text and plays it through at once. Returns 0, or ERROR_NOT_INITIALIZED.
     */
    public int speak(String text) {
        String utteranceId = String.valueOf(mUtteranceId++);
        if (!mInitialized) {
            if (mListener != null) {
                mListener.onError(utteranceId, new SpeechError(ERROR_NOT_INITIALIZED, "initTts was not called"));
            }
            return ERROR_NOT_INITIALIZED;
        }
        SPOKEN_TEXTS.add(text);
        if (mListener != null) {
            mListener.onSpeechStart(utteranceId);
            mListener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    /**
     * Speech ends as soon as it starts here, so there is never anything to stop.
     */
    public int stop() {
        return 0;
    }

    public int setStereoVolume(float left, float right) {
        return 0;
    }

    /**
     * Every text spoken since the process started (or the list was cleared), oldest first. The
     * live list: a test may clear it.
     */
    public List<String> getSpokenTexts() {
        return SPOKEN_TEXTS;
    }
}
