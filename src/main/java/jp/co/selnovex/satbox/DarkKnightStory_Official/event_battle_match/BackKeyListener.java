package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final EventBattleMatchActivity activity;

    BackKeyListener(EventBattleMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of back, so back
        // cannot close the dialog. Other keys return false and keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
