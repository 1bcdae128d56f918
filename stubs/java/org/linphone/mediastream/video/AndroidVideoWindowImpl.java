// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.mediastream.video;

import android.view.SurfaceView;

/**
 * Holds the remote-video and preview surfaces of a call screen. With no media nothing is drawn
 * and the listener is never called.
 */
public class AndroidVideoWindowImpl {

    private SurfaceView mRenderingSurface;
    private SurfaceView mPreviewSurface;
    private VideoWindowListener mListener;

    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
        mRenderingSurface = renderingSurface;
        mPreviewSurface = previewSurface;
        mListener = listener;
    }

    public void release() {
        mRenderingSurface = null;
        mPreviewSurface = null;
        mListener = null;
    }
}
