/*
 * Handles the special-ability button, and only while the main view reports blackout. It saves the
 * item list's scroll position and hides the list. Outside battle it fades in the area bar and
 * gauge. In battle it picks command button three's image from whether the slot-three ability can
 * be paid for. Finally it clears blackout.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 戦闘中に特殊能力ボタンを押した場合に呼び出されるリスナ
 */

final class MagicButtonListener implements View.OnClickListener {
	final Tutorial_MainActivity activity;

	MagicButtonListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

        if (!activity.mainView.isBlackout()) {
            return;
        } else {
            activity.lastPosition = activity.itemListView.getFirstVisiblePosition();
            activity.itemLayout.setVisibility(View.INVISIBLE);

            // 戦闘中でない場合はエリア表示を切り替え
            if (!activity.inBattle) {
                Tutorial_MainActivity.fadeProgressBar(activity.areaBar, true);
                Tutorial_MainActivity.fadeImage(activity.areaGauge, true);
            } else {

                // 使用するMPを取得
                int cost = activity.mainView.getPlayer().getMp() - (activity.mainView.getTutorialItemHandler().getItemStats(activity.mainView.getPlayer().getSlotThree())[4] / 20);

                if (activity.mainView.getPlayer().getSlotThree() == "なし"){
                    activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);

                    // Attack mode 2 is not kept once the ability can't be used, so it drops to 0
                    // and command one gets the attack_com_sub image.
                    if (activity.attackMode == 2){
                        activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
                        activity.attackMode = 0;
                    }
                } else if (cost < 0) {
                    activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);

                    if (activity.attackMode == 2){
                        activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
                        activity.attackMode = 0;
                    }
                } else if (activity.attackMode == 2) {
                    activity.command3Button.setBackgroundResource(R.drawable.magic_com_sub);
                } else {
                    activity.command3Button.setBackgroundResource(R.drawable.magic_com);
                }
            }
            activity.mainView.setBlackout(false);
        }
    }
}
