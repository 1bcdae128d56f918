package com.talleno.lib.widget.photoview;

import android.content.Context;

/**
 * Zoomable image view of the served PhotoView library (uk.co.senab.photoview). It takes this
 * package's {@link PhotoViewAttacher.OnPhotoTapListener}, which extends the library's.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
