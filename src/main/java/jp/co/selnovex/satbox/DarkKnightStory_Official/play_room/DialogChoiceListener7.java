/*
 * Tapping this button applies choice 7 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別7） */
final class DialogChoiceListener7 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener7(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 7.
        PlayRoomActivity.applyDialogChoice(activity, 7);
        activity.costumeDialog.dismiss();
    }
}
