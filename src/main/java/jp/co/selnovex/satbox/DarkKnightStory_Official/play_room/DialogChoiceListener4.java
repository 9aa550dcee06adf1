/*
 * Tapping this button applies choice 4 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別4） */
final class DialogChoiceListener4 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener4(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 4.
        PlayRoomActivity.applyDialogChoice(activity, 4);
        activity.costumeDialog.dismiss();
    }
}
