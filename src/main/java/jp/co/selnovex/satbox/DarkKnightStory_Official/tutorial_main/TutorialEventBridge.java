/*
 * Implements TutorialEventListener by turning each callback into a new Runnable posted to
 * activity.uiHandler, so the work runs later on that handler's thread instead of inside the
 * caller, and repeated callbacks queue separate runs in posting order. Callbacks with an int
 * argument pass it into the Runnable's constructor. Every Runnable receives this bridge, and those
 * shown here reach the activity through its activity field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class TutorialEventBridge implements TutorialEventListener {
	/**
	 * The only state; it is final and shared by every Runnable this bridge posts.
	 */
	final Tutorial_MainActivity activity;

	TutorialEventBridge(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRandomEvent() {
		activity.uiHandler.post(new EnableInputRunnable(this));
	}

	@Override
	public void onAction(int stepId) {
		activity.uiHandler.post(new HealNumberRunnable(this, stepId));
	}

	@Override
	public void onRecoveryEvent() {
		activity.uiHandler.post(new ResumeInputRunnable(this));
	}

	@Override
	public void onSecondAction(int itemId) {
		activity.uiHandler.post(new DamageNumberRunnable(this, itemId));
	}

	@Override
	public void onBattleStart() {
		activity.uiHandler.post(new FightStartRunnable(this));
	}

	@Override
	public void onThirdAction(int levelId) {
		activity.uiHandler.post(new DamageDisplayRunnable(this, levelId));
	}

	@Override
	public void onTurnStart() {
		activity.uiHandler.post(new TutorialResetRunnable(this));
	}

	@Override
	public void onTurnEnd() {
		activity.uiHandler.post(new BattleEndRunnable(this));
	}

	@Override
	public void onBattleEnd() {
		activity.uiHandler.post(new TurnEndRunnable(this));
	}

	@Override
	public void onRewardShown() {
		activity.uiHandler.post(new RefreshRunnable(this));
	}

	@Override
	public void onMenuOpen() {
		activity.uiHandler.post(new ApplyLevelUpRunnable(this));
	}

	@Override
	public void onItemUse() {
		activity.uiHandler.post(new UpdateViewRunnable(this));
	}

	@Override
	public void onEncounter() {
		activity.uiHandler.post(new ResetRunnable(this));
	}

	@Override
	public void onMove() {
		activity.uiHandler.post(new SaveHpAndExitRunnable(this));
	}
}
