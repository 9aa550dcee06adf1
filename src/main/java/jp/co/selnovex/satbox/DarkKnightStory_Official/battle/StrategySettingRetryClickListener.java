/*
 * Dialog button listener that retries on each click by calling the strategy setting screen's
 * connectToRanking again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

final class StrategySettingRetryClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        setting.connectToRanking();
    }

    StrategySettingRetryClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
