// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Remote-video surface of the call screens. No media, so its renderer draws nothing.
 */
public class GL2JNIView extends GLSurfaceView {

    public GL2JNIView(Context context) {
        super(context);
        init();
    }

    public GL2JNIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
