// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

public class LinphoneUtils {

    /**
     * Volume keys change the call volume. True when the key was handled.
     */
    public static boolean onKeyVolumeAdjust(int key) {
        LinphoneManager manager = LinphoneManager.getInstance();
        if (manager == null || (key != KeyEvent.KEYCODE_VOLUME_UP && key != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) manager.mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                key == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        return true;
    }
}
