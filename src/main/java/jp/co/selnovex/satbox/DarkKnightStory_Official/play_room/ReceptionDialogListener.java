/*
 * Toggles the list of items to hand to the reception character, behind the tap guard shared by the
 * room buttons: an open message is closed first, taps are dropped while tapCooldown is positive,
 * and a pending drag is ended instead of toggling. Opening switches the player data to action mode
 * 6, rebuilds the list and shows a giving prompt with voice 2; closing keeps the first visible row
 * in scrollPosition and shows the idle prompt with voice 1.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 渡すアイテムの一覧を開閉するボタンのクリックリスナー */
final class ReceptionDialogListener implements View.OnClickListener {
    final PlayRoomActivity activity;

    ReceptionDialogListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        if (activity.roomView.getReceptionWindow().isTalking()) {
            activity.roomView.getReceptionWindow().hideMessage();
        } else if (activity.tapCooldown <= 0) {
            activity.tapCooldown = 6;
            // When ItemActionDialogListener has set dragging, this tap only restores talking and
            // clears the panel selection.
            if (activity.dragging) {
                activity.roomView.getReceptionWindow().setTalking(true);
                activity.roomView.getCharacterPanel().resetSelection();
                activity.dragging = false;
            } else if (!activity.roomView.isReady()) {
                activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                // Sets action mode 6 and refreshes the list before showing it, unlike
                // MiniItemClickListener, which calls showItemList.
                activity.roomView.getPlayerData().setActionMode(6);
                activity.refreshItemList();
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.roomView.setReady(true);
                activity.roomView.getReceptionWindow().showMessage(activity.getString(R.string.chara_reception_girl), "何かくれるんですか？");
                activity.roomView.playVoice(2);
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
