/*
 * Tapping this button applies choice 5 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別5） */
final class DialogChoiceListener5 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener5(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 5.
        PlayRoomActivity.applyDialogChoice(activity, 5);
        activity.costumeDialog.dismiss();
    }
}
