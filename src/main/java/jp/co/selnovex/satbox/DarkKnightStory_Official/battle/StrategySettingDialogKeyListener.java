/*
 * Key listener for a strategy setting dialog. It swallows the search key by returning true and
 * returns false for every other key, leaving those to the dialog's normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StrategySettingDialogKeyListener implements DialogInterface.OnKeyListener {
    final StrategySetting setting;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    StrategySettingDialogKeyListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
