/*
 * Dialog key listener that swallows the Back key: onKey reports KEYCODE_BACK as handled, so the
 * dialog ignores it, and returns false for every other key so default handling applies.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

// BackKeyコールバック
final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    final BattleSceneActivity activity;

    BackKeyDialogListener(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
