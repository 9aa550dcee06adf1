/*
 * Dialog click listener whose onClick does nothing, for dialog buttons that need a listener but no
 * action of their own.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.content.DialogInterface;

final class EmptyClickListener2 implements DialogInterface.OnClickListener {
    final EventBattleMatchActivity activity;

    EmptyClickListener2(EventBattleMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
