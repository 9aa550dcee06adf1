package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * UiCallback インターフェースの実装 (各処理をActivityのハンドラに投げる)
 */
final class MainUiCallback implements UiCallback {
    /**
     * Each method only posts a Runnable to activity.handler, so the work runs later on that
     * handler's thread, not in the caller.
     */
    final MainActivity activity;

    MainUiCallback(MainActivity act) {
        this.activity = act;
    }

    public final void enableInput() {
        activity.handler.post(new EnableInputRunnable(this));
    }

    public final void showLevelMessage(int level) {
        activity.handler.post(new ShowLevelMessageRunnable(this,
                level));
    }

    public final void showCancelDialog() {
        activity.handler.post(new ShowCancelDialogRunnable(this));
    }

    public final void showItemMessage(int itemId) {
        activity.handler.post(new ShowItemMessageRunnable(this,
                itemId));
    }

    public final void showSaveDialog() {
        activity.handler.post(new ShowSaveDialogRunnable(this));
    }

    public final void showGoldMessage(int money) {
        activity.handler.post(new ShowGoldMessageRunnable(this,
                money));
    }

    public final void hideDialog() {
        activity.handler.post(new HideDialogRunnable(this));
    }

    public final void applyLevelUpStats() {
        activity.handler.post(new ApplyLevelUpStatsRunnable(this));
    }

    public final void showTutorial() {
        activity.handler.post(new ShowTutorialRunnable(this));
    }

    /**
     * Runs clearMainview on the activity.
     */
    public final void refreshMainView() {
        activity.handler.post(new ClearRunnableOne(this));
    }

    /**
     * Runs LevelUpResetRunnable, which takes back the level-up stat points and refunds them.
     */
    public final void updateStatusBar() {
        activity.handler.post(new LevelUpResetRunnable(this));
    }

    /**
     * Runs startGameClearResultDialog.
     */
    public final void saveProgress() {
        activity.handler.post(new ClearRunnableTwo(this));
    }

    /**
     * Runs startFirstReward.
     */
    public final void showRewardDialog() {
        activity.handler.post(new ClearRunnableThree(this));
    }

    public final void playSound() {
        activity.handler.post(new PlaySoundRunnable(this));
    }

    public final void showAchievement() {
        activity.handler.post(new ShowAchievementRunnable(this));
    }

    public final void updateEventArea() {
        activity.handler.post(new UpdateEventAreaRunnable(this));
    }
}
