/*
 * Wraps a caller's ImageLoadListener for one GIF load. On success it makes the gif view visible,
 * tells the ImageLoader that the URL was shown, and then forwards the call. On failure it only
 * forwards. The wrapped listener may be null, and then nothing is forwarded.
 */
package com.belrozo.videobox.util;

import android.view.View;

import com.belrozo.videobox.view.ZMGifView;

final class ShowGifListener implements ImageLoadListener {
    final ImageLoader imageLoader;
    final ZMGifView gifView;
    final ImageLoadListener listener;

    ShowGifListener(ImageLoader imageLoader, ZMGifView zMGifView, ImageLoadListener imageLoadListener) {
        this.imageLoader = imageLoader;
        this.gifView = zMGifView;
        this.listener = imageLoadListener;
    }

    @Override
    public final void onLoadSuccess(String url) {
        if (this.gifView.getVisibility() != View.VISIBLE) {
            this.gifView.setVisibility(View.VISIBLE);
        }
        ImageLoader.onGifShown(this.imageLoader, url);
        if (this.listener != null) {
            this.listener.onLoadSuccess(url);
        }
    }

    @Override
    public final void onLoadFailed(String url, GifException gifException) {
        if (this.listener != null) {
            this.listener.onLoadFailed(url, gifException);
        }
    }
}
