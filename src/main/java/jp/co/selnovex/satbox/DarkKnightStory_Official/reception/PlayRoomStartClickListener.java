/*
 * Moves from the reception to the play room after the shared guard steps; unlike the battle
 * buttons it writes no item or GirlGoodWill preferences and only saves the costume state.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;

/**
 * プレイルームボタンのクリックリスナー
 */
final class PlayRoomStartClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    PlayRoomStartClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        activity.dialogCooldown = 6;

        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // プレイルーム画面へ遷移
        activity.saveCostumeState();
        Intent intent = new Intent(activity, PlayRoomActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP is set, as it is for the bank and Bluetooth screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
