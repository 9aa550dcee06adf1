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
        // 84 is KeyEvent.KEYCODE_SEARCH. Returning true consumes that key, so the dialog ignores
        // it.
        return (keyCode == 84);
    }
}
