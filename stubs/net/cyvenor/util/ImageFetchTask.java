// Stand-in for the Cyvenor offer-wall SDK's image fetch thread (SDK not shipped): loads the image of
// a LoaderImageView off the UI thread and hands it to the view's handler.
package net.cyvenor.util;

import java.io.IOException;

class ImageFetchTask extends Thread {
    private final LoaderImageView view;
    private final String url;

    ImageFetchTask(LoaderImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            view.drawable = LoaderImageView.loadImageFromUrl(url);
        } catch (IOException e) {
            view.drawable = null;
        } catch (RuntimeException e) {
            view.drawable = null;
        }
        view.handler.sendEmptyMessage(0);
    }
}
