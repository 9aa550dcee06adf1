/*
 * Tapping this button applies choice 0 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別0） */
final class DialogChoiceListener0 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener0(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 0.
        PlayRoomActivity.applyDialogChoice(activity, 0);
        activity.costumeDialog.dismiss();
    }
}
