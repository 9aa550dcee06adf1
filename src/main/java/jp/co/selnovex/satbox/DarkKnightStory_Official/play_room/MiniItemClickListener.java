/*
 * Toggles the item list panel behind the tap guard shared by the room buttons: an open message is
 * closed first, taps are dropped while tapCooldown is positive, and a pending drag is ended
 * instead of toggling. Opening shows the achievement list and marks roomView ready; closing keeps
 * the first visible row in scrollPosition, hides the list and shows the idle prompt with voice 1.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** アイテム一覧を開閉するボタンのクリックリスナー */
final class MiniItemClickListener implements View.OnClickListener {
    final PlayRoomActivity activity;

    MiniItemClickListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        if (activity.roomView.getReceptionWindow().isTalking()) {
            activity.roomView.getReceptionWindow().hideMessage();
        } else if (activity.tapCooldown <= 0) {
            // Rearms the cooldown, so further taps are dropped until something lowers tapCooldown
            // to 0 or below.
            activity.tapCooldown = 6;
            if (activity.dragging) {
                activity.roomView.getReceptionWindow().setTalking(true);
                activity.roomView.getCharacterPanel().resetSelection();
                activity.dragging = false;
            } else if (!activity.roomView.isReady()) {
                activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                PlayRoomActivity.showAchievementList(activity);
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.roomView.setReady(true);
            } else if (activity.roomView.isReady()) {
                activity.scrollPosition = activity.itemListView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.roomView.setReady(false);
                activity.roomView.getReceptionWindow().showMessage(activity.getString(R.string.chara_reception_girl), "何をしましょうか。");
                activity.roomView.playVoice(1);
            }
        }
    }
}
