package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class EnableInputRunnable implements Runnable {
    final MainUiCallback owner;

    EnableInputRunnable(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * The flag is set before enableInput is called.
     */
    public final void run() {
        owner.activity.mapDialogOpen = true;
        owner.activity.enableInput();
    }
}
