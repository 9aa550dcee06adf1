/*
 * Key listener for a battle scene dialog. It consumes the search key by returning true so the
 * dialog ignores it, and returns false for every other key so those are handled as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BattleSceneKeyListener implements DialogInterface.OnKeyListener {
    final BattleSceneActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    BattleSceneKeyListener(BattleSceneActivity battleSceneActivity) {
        super();
        activity = battleSceneActivity;
    }
}
