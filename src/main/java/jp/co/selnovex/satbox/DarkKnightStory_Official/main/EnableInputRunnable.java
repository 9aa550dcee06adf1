package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class EnableInputRunnable implements Runnable {
    final MainUiCallback owner;

    EnableInputRunnable(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * The flag is set before the reverse card dialog is shown.
     */
    public final void run() {
        owner.activity.mapDialogOpen = true;
        MainActivity.showReverseCardDialog(owner.activity);
    }
}
