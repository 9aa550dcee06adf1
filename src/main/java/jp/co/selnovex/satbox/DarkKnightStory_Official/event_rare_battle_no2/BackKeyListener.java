package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

    final EventRareBattleActivityNo2 activity;

    BackKeyListener(EventRareBattleActivityNo2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        // Returning true for Back consumes it, so Back cannot close the dialog;
        // other keys pass through.
        return i == KeyEvent.KEYCODE_BACK;
    }
}
