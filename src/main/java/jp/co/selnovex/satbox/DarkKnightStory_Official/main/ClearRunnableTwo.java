package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class ClearRunnableTwo implements Runnable {
    final MainUiCallback owner;

    ClearRunnableTwo(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Posted by saveProgress.
     */
    public final void run() {
        owner.activity.startGameClearResultDialog();
    }
}
