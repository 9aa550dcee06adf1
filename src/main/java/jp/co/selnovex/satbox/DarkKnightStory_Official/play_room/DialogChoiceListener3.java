/*
 * Tapping this button applies choice 3 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別3） */
final class DialogChoiceListener3 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener3(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 3.
        PlayRoomActivity.applyDialogChoice(activity, 3);
        activity.costumeDialog.dismiss();
    }
}
