package com.talleno.lib.widget.photoview;

/**
 * Listener types of the served PhotoView library, under this package.
 */
public class PhotoViewAttacher {

    /**
     * Called when the user taps on the photo; x and y are the tap position as a fraction (0 to 1)
     * of the photo's width and height.
     */
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
