package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key events, both down and up, are consumed; returning false lets every other key through.
 */
final class InfoBackKeyListener implements DialogInterface.OnKeyListener {
    final InfoActivity activity;

    InfoBackKeyListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the back key so the dialog cannot be dismissed with it
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
