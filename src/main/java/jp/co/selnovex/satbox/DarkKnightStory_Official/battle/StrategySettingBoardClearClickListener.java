package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingBoardClearClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same as the reset listener: one easing step toward the slots, and nothing is cleared.
        setting.strategyView.moveDraggedUnits();
    }

    StrategySettingBoardClearClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
