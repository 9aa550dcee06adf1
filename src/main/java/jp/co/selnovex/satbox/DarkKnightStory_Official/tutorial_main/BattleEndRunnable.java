/*
 * A task that picks the closing dialog of a battle from the player's flag B: showAreaClearDialog
 * when the flag is unset, showDemonLordDialog when it is set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/** チュートリアル：戦闘終了処理 */
final class BattleEndRunnable implements Runnable {
	final TutorialEventBridge owner;
	BattleEndRunnable(TutorialEventBridge owner) { this.owner = owner; }

	@Override
	public final void run() {
		if(!owner.activity.mainView.getPlayer().isFlagB()){
			Tutorial_MainActivity.showAreaClearDialog(owner.activity);
		}else {
			Tutorial_MainActivity.showDemonLordDialog(owner.activity);
		}
	}
}
