/*
 * Shows a message through showLevelUpMessage holding three times the stored level, then, when
 * isBgmEnabled is true, plays sound 5 once at 0.4 volume on both channels.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/** チュートリアル：ダメージ演出（効果音＋エフェクト） */
final class DamageDisplayRunnable implements Runnable {
	final TutorialEventBridge owner;
	private final int level;
	DamageDisplayRunnable(TutorialEventBridge owner, int level) { this.owner = owner; this.level = level; }

	@Override
	public final void run() {
		// For example, level 4 shows 12.
		int dm = level*3;
		Tutorial_MainActivity.showLevelUpMessage(owner.activity, dm+"", false);
		// ダメージ音
		if(owner.activity.mainView.isBgmEnabled()) {
			owner.activity.mainView.getSoundPool().play(owner.activity.mainView.getSoundId(5), 0.4f, 0.4f, 0, 0, 1.0f);
		}
	}
}
