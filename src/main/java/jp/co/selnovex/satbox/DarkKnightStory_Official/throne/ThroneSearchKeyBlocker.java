package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ThroneSearchKeyBlocker implements DialogInterface.OnKeyListener {
    final ThroneActivity activity;

    ThroneSearchKeyBlocker(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the search key, so the dialog ignores
        // it.
        return (keyCode == KeyEvent.KEYCODE_SEARCH);
    }
}
