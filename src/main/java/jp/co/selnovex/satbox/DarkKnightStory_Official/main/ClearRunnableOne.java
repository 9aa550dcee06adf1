/*
 * When the handler runs it, this runnable shows the defeat dialog on the activity reached through
 * its MainUiCallback.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class ClearRunnableOne implements Runnable {
    final MainUiCallback owner;

    ClearRunnableOne(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Posted by onFloorChanged (game over).
     */
    public final void run() {
        MainActivity.showDefeatDialog(owner.activity);
    }
}
