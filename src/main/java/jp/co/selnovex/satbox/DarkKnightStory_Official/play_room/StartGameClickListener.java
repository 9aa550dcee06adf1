/*
 * Opens the help dialog from the start-game button, behind the shared tap guard: an open message
 * is closed first, taps are dropped while tapCooldown is positive, and a pending drag is ended
 * instead of opening it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

/** ミニゲーム起動ボタンのクリックリスナー */
final class StartGameClickListener implements View.OnClickListener {
    final PlayRoomActivity activity;

    StartGameClickListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        if (activity.roomView.getReceptionWindow().isTalking()) {
            activity.roomView.getReceptionWindow().hideMessage();
        } else if (activity.tapCooldown <= 0) {
            // Set before branching, so even a tap that only ends a drag starts the cooldown.
            activity.tapCooldown = 6;
            if (activity.dragging) {
                activity.roomView.getReceptionWindow().setTalking(true);
                activity.roomView.getCharacterPanel().resetSelection();
                activity.dragging = false;
            } else {
                PlayRoomActivity.showHelpDialog(activity);
            }
        }
    }
}
