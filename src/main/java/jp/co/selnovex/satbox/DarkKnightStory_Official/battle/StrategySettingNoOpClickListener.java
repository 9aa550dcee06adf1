/*
 * Dialog button listener whose click does nothing itself, so any effect comes from the dialog
 * alone.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingNoOpClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    StrategySettingNoOpClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
