// Stand-in for the Cyvenor offer-wall SDK's image handler (SDK not shipped): on the UI thread,
// shows the fetched image (if any) and hides the progress bar.
package net.cyvenor.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageLoadHandler implements Handler.Callback {
    private final LoaderImageView view;

    ImageLoadHandler(LoaderImageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view.drawable != null) {
            view.imageView.setImageDrawable(view.drawable);
            view.imageView.setVisibility(View.VISIBLE);
        }
        view.progressBar.setVisibility(View.GONE);
        return true;
    }
}
