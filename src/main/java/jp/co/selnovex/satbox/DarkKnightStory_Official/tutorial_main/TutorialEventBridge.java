package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/**
 * Each callback posts a runnable to uiHandler instead of acting at once. The work runs on that
 * handler's thread, in arrival order, after the caller returns. Runnable names do not always match
 * their callbacks, so go by this mapping.
 */
final class TutorialEventBridge implements TutorialEventListener {
	final Tutorial_MainActivity activity;

	TutorialEventBridge(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTutorialStart() {
		activity.uiHandler.post(new EnableInputRunnable(this));
	}

	@Override
	public void onStepChanged(int stepId) {
		activity.uiHandler.post(new HealNumberRunnable(this, stepId));
	}

	@Override
	public void onTutorialResume() {
		activity.uiHandler.post(new ResumeInputRunnable(this));
	}

	@Override
	public void onItemChanged(int itemId) {
		activity.uiHandler.post(new DamageNumberRunnable(this, itemId));
	}

	@Override
	public void onTutorialPause() {
		activity.uiHandler.post(new FightStartRunnable(this));
	}

	@Override
	public void onLevelChanged(int levelId) {
		activity.uiHandler.post(new DamageDisplayRunnable(this, levelId));
	}

	@Override
	public void onBattleStart() {
		activity.uiHandler.post(new TutorialResetRunnable(this));
	}

	@Override
	public void onBattleEnd() {
		activity.uiHandler.post(new BattleEndRunnable(this));
	}

	@Override
	public void onSaveRequested() {
		activity.uiHandler.post(new TurnEndRunnable(this));
	}

	@Override
	public void onRefresh() {
		activity.uiHandler.post(new RefreshRunnable(this));
	}

	@Override
	public void onLevelUpApplied() {
		activity.uiHandler.post(new ApplyLevelUpRunnable(this));
	}

	@Override
	public void onViewUpdate() {
		activity.uiHandler.post(new UpdateViewRunnable(this));
	}

	@Override
	public void onReset() {
		activity.uiHandler.post(new ResetRunnable(this));
	}

	@Override
	public void onSaveAndExit() {
		activity.uiHandler.post(new SaveHpAndExitRunnable(this));
	}
}
