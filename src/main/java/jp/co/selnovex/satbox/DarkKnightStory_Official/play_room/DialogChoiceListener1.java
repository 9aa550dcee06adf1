/*
 * Tapping this button applies choice 1 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別1） */
final class DialogChoiceListener1 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener1(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 1.
        PlayRoomActivity.applyDialogChoice(activity, 1);
        activity.costumeDialog.dismiss();
    }
}
