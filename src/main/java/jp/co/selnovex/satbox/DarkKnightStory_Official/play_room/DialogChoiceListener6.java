/*
 * Tapping this button applies choice 6 through applyDialogChoice, then closes costumeDialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** 選択肢ボタンのクリックリスナー（種別6） */
final class DialogChoiceListener6 implements View.OnClickListener {
    final PlayRoomActivity activity;

    DialogChoiceListener6(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        // Each DialogChoiceListener class passes its own fixed index, here 6.
        PlayRoomActivity.applyDialogChoice(activity, 6);
        activity.costumeDialog.dismiss();
    }
}
