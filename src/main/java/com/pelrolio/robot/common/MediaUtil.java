/*
 * Plays a raw audio resource once through a single shared MediaPlayer, ignoring further calls
 * while one is playing; on completion the player is stopped, released and cleared so the next call
 * creates a fresh one.
 */
package com.pelrolio.robot.common;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaUtil {
    private static MediaPlayer mAlarmPlayer;
    public static void playVoice(Context context, int res) {
        if (mAlarmPlayer == null) {
            mAlarmPlayer = MediaPlayer.create(context, res);//res是raw目录下的音频文件
            mAlarmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    mAlarmPlayer.stop();
                    mAlarmPlayer.release();
                    mAlarmPlayer = null;
                }
            });
            mAlarmPlayer.start();
        }
    }
}
