/*
 * Tapping this button applies choice 2 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別2） */
final class DialogChoiceListener2 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener2(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 2.
        PlayRoomActivity.applyDialogChoice(activity, 2);
        activity.costumeDialog.dismiss();
    }
}
