package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class ClearRunnableThree implements Runnable {
    final MainUiCallback owner;

    ClearRunnableThree(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Posted by showRewardDialog.
     */
    public final void run() {
        owner.activity.startFirstReward();
    }
}
