/*
 * Lazily creates one text-to-speech player that copies its two model files from assets into a
 * folder on external storage. It then configures the speech synthesizer with those paths, speed
 * and volume, authorizes it and initializes it in mixed mode. play cuts off any current speech
 * before speaking new text, and setVoiceVolume maps a string level to a stereo volume. A synthesis
 * error clears the shared instance, so the next getInstance builds a new one.
 */
package com.pelrolio.robot.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class SpeakPlayer implements SpeechSynthesizerListener {
    private static SpeakPlayer instance = null;
    private SpeechSynthesizer mSpeechSynthesizer;
    private Context context;
    private static final String TAG = SpeakPlayer.class.getSimpleName();
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private String mSampleDirPath;

    /**
     * initialEnv must run before startTTS, because the model file paths passed to the synthesizer
     * are built from mSampleDirPath, which initialEnv sets.
     */
    private SpeakPlayer(Context context) {
        this.context = context;
        initialEnv();
        startTTS();
    }

    /**
     * Double-checked creation guarded by the TAG string; the first caller's context is kept for
     * the life of the instance and later contexts are ignored.
     */
    public static SpeakPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null)
                    instance = new SpeakPlayer(context);
            }
        }
        return instance;
    }

    private void initialEnv() {
        if (mSampleDirPath == null) {
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            mSampleDirPath = sdcardPath + "/" + SAMPLE_DIR_NAME;
        }
        makeDir(mSampleDirPath);
        // isCover is false, so an existing model file is left in place and only a missing one is
        // copied.
        copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
    }

    /**
     * Stopping first makes a new call replace whatever is still being spoken instead of queuing
     * after it.
     */
    public void play(String text) {

        // 停止当前播放
        mSpeechSynthesizer.stop();

        mSpeechSynthesizer.speak(text);
    }

    public void setVoiceVolume(String volume) {
        Log.i("GHG", "setVolume=" + volume);

        // "99" means full volume and is checked first; the numeric rule below would also turn 0.99
        // into 1.0 after rounding.
        if ("99".equals(volume)) {
            mSpeechSynthesizer.setStereoVolume(1f, 1f);
        } else if (!TextUtils.isEmpty(volume)) {
            // The pattern accepts only whole strings "1" to "99". The level becomes level/100
            // rounded half-up to one decimal: "37" gives 0.37, then 0.4, and "1" gives 0.0.
            boolean result = volume.matches("^[1-9][0-9]?");
            if (result) {
                BigDecimal bd = new BigDecimal(Integer.parseInt(volume) * 0.01);
                float a = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                mSpeechSynthesizer.setStereoVolume(a, a);
            } else if ("0".equals(volume)) {
                mSpeechSynthesizer.setStereoVolume(0f, 0f);
            } else {
                mSpeechSynthesizer.setStereoVolume(0.5f, 0.5f);
            }
        }
    }

    private void startTTS() {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY",
                "YOUR_SECRET_KEY");
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/"
                + TEXT_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/"
                + SPEECH_FEMALE_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOCODER_OPTIM_LEVEL, "2");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "4");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "15");

        authTts();

    }

    /**
     * initTts runs only when auth succeeds; otherwise the failure is only logged or printed and
     * nothing is retried.
     */
    public void authTts() {
            try {
                AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
                if (authInfo.isSuccess()) {
                    mSpeechSynthesizer.initTts(TtsMode.MIX);
                } else {
                    Log.i("GHG voice error", "register error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {
        Log.i("GHG voice error", s + "---" + speechError);
        LoggerProxy.printable(true);
        // The next getInstance runs construction again, including the file checks and a fresh
        // authorization; code holding the old reference keeps using it.
        instance = null;
    }

    private void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 将assets中的资源文件拷贝到SD卡中使用
     *
     * @param isCover 是否覆盖已存在的目标文件
     * @param source
     * @param dest
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // Equivalent to isCover || !file.exists(): overwrite on request, otherwise copy only when
        // dest is absent.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop; each write uses only the
                // size bytes actually read.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written file so the exists check on a later run does not treat
                // it as a finished model.
                file.delete();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
