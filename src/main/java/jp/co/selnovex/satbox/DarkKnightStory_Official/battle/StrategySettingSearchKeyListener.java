/*
 * Dialog key listener that returns true for the search key, consuming it, and false for all other
 * keys so they reach the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StrategySettingSearchKeyListener implements DialogInterface.OnKeyListener {
    final StrategySetting setting;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    StrategySettingSearchKeyListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
