package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class ClearRunnableTwo implements Runnable {
    final MainUiCallback owner;

    ClearRunnableTwo(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Posted by onGoldChanged (stage end): the demon lord ends the game, any other end clears the
     * area.
     */
    public final void run() {
        if ("魔王".equals(owner.activity.playView.getEnemy().getName())) {
            MainActivity.showDemonLordDialog(owner.activity);
        } else {
            MainActivity.showAreaClearDialog(owner.activity);
        }
    }
}
