/*
 * Strategy setting dialog key listener. The search key is consumed by returning true; every other
 * key code returns false, so the dialog processes it as usual.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StrategySettingKeyListener implements DialogInterface.OnKeyListener {
    final StrategySetting setting;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }

    StrategySettingKeyListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
