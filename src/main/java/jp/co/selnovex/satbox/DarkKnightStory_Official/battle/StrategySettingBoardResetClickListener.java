package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingBoardResetClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unlocks the board so the placement can be changed. Counts and slots stay unchanged.
        setting.strategyView.unlockInput();
    }

    StrategySettingBoardResetClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
