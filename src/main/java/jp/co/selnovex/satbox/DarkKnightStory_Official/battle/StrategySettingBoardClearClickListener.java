package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingBoardClearClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same as the reset listener: unlocks the board so the placement can be changed.
        setting.strategyView.unlockInput();
    }

    StrategySettingBoardClearClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
