/*
 * Dialog button listener that opens the battle scene. It builds the intent from the application
 * context with FLAG_ACTIVITY_NEW_TASK, starts it, and then finishes the strategy setting screen so
 * that screen leaves the back stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.content.Intent;

final class StrategySettingStartBattleClickListener implements DialogInterface.OnClickListener {
    final StrategySetting setting;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(setting.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleSceneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setting.startActivity(intent);
        setting.finish();
    }

    StrategySettingStartBattleClickListener(StrategySetting strategysetting) {
        super();
        setting = strategysetting;
    }
}
