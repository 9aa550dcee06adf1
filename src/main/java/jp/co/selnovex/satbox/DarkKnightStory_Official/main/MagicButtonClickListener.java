/*
 * Handles a click on the magic button when the play view is not busy. It saves the item list's
 * scroll position, hides the item list, and puts the screen back for the current mode. Outside
 * battle, the area bar and gauge fade back in. In battle, the magic button image is reset from the
 * equipped spell and the MP left, and attack mode 2 drops to 0 when no spell can be cast. The play
 * view's hold flag is cleared at the end.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 魔法ボタン押下時の処理
 *
 */
final class MagicButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    MagicButtonClickListener(MainActivity activity) {
    	this.activity = activity;
    }

    /**
     * 処理
     * 
     * @param view
     */
    @Override
    public final void onClick(View view) {
		// 処理中は無視する
		if (!activity.playView.isFlagSet()) {
			return;
		}

		// Saved so that showItemList() can later reopen the list at the same scroll position.
		activity.listPosition = activity.itemListView.getFirstVisiblePosition();
		
		// アイテムリストを非表示にする
		activity.itemLayout.setVisibility(View.INVISIBLE);
		
		if (activity.fighting == false) {
			// 探索モード
			MainActivity.fadeView(activity.areaBar, true);
			MainActivity.fadeView(activity.areaGauge, true);
		} else {
			// Remaining MP after casting, where the cost is the spell's stats element 4 divided by
			// 20 using integer division. For example, a stat of 200 with MP 8 gives a cost of 10
			// and a result of -2, which takes the MP-shortage branch.
			int remainingMp = activity.playView.getPlayer().getMp() - activity.playView.getItemEffects().getItemStats(activity.playView.getPlayer().getItemSlot3())[4] / 20;
			if (activity.playView.getPlayer().getItemSlot3() == "なし") {
				// 魔法なし
				activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
				// If attack mode 2 was selected, it falls back to 0 and the attack button shows
				// its sub image, because no spell can be cast.
				if (activity.attackMode == 2) {
					activity.attackButton.setBackgroundResource(R.drawable.attack_com_sub);
					activity.attackMode = 0;
				}
			} else if (remainingMp < 0) {
				// MP不足時
				activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
				if (activity.attackMode == 2) {
					activity.attackButton.setBackgroundResource(R.drawable.attack_com_sub);
					activity.attackMode = 0;
				}
			} else {
				// With a castable spell, the sub image is shown while attack mode 2 is active, and
				// the normal image otherwise.
				if (activity.attackMode == 2) {
					activity.magicButton.setBackgroundResource(R.drawable.magic_com_sub);
				} else {
					activity.magicButton.setBackgroundResource(R.drawable.magic_com);
				}
			}
		}
		// Reached on every path that got past the busy check, in battle or not.
		activity.playView.setHoldFlag(false);
    }
}
