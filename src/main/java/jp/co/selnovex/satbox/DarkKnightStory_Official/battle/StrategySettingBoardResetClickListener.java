package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingBoardResetClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs one easing step of placed units toward their slots. Counts and slots stay
        // unchanged.
        setting.strategyView.moveDraggedUnits();
    }

    StrategySettingBoardResetClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
