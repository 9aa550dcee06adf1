/*
 * Bridges game-view notifications to the UI. Each MainViewListener callback posts a new Runnable
 * to activity.handler and returns at once, so the dialogs and state changes happen later on that
 * handler, in the order the callbacks were posted. The runnables reach the activity through the
 * shared activity field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * UiCallback インターフェースの実装 (各処理をActivityのハンドラに投げる)
 */
final class MainUiCallback implements MainViewListener {
    final MainActivity activity;

    MainUiCallback(MainActivity act) {
        this.activity = act;
    }

    public final void onEventChanged() {
        // The posted runnable sets mapDialogOpen before it shows the reverse card dialog.
        activity.handler.post(new EnableInputRunnable(this));
    }

    public final void onIndex(int level) {
        // The level argument is captured in the runnable at call time and passed through
        // unchanged.
        activity.handler.post(new CoinRunnable(this,
                level));
    }

    public final void onStatusChanged() {
        activity.handler.post(new FightEndRunnable(this));
    }

    public final void onNotify(int itemId) {
        activity.handler.post(new MessageRunnable(this,
                itemId));
    }

    public final void onFloorRecorded() {
        activity.handler.post(new SendingRunnable(this));
    }

    public final void onSound(int money) {
        // The money value is likewise captured and passed through unchanged.
        activity.handler.post(new GoldRunnable(this,
                money));
    }

    public final void onLevelChanged() {
        activity.handler.post(new BattleResetRunnable(this));
    }

    public final void onBattleStart() {
        activity.handler.post(new EncounterRunnable(this));
    }

    public final void onRandomEvent() {
        activity.handler.post(new MapDialogRunnable(this));
    }

    /**
     * Shows the defeat dialog.
     */
    public final void onFloorChanged() {
        activity.handler.post(new ClearRunnableOne(this));
    }

    public final void onItemsChanged() {
        // Posts the level-up reset, which changes stats and preferences when it runs, not during
        // this call.
        activity.handler.post(new LevelUpResetRunnable(this));
    }

    /**
     * Shows the area-clear or demon-lord dialog.
     */
    public final void onGoldChanged() {
        activity.handler.post(new ClearRunnableTwo(this));
    }

    /**
     * Shows the fairy powder dialog.
     */
    public final void onEquipmentChanged() {
        activity.handler.post(new ClearRunnableThree(this));
    }

    public final void onRestEvent() {
        activity.handler.post(new RefreshRunnable(this));
    }

    public final void onMagicChanged() {
        activity.handler.post(new FightChoiceRunnable(this));
    }

    public final void onRecordFloor() {
        activity.handler.post(new EventRunnable(this));
    }
}
