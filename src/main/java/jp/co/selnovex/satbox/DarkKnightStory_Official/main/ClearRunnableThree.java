/*
 * When the handler runs it, this runnable shows the fairy powder dialog on the activity held by
 * the owning MainUiCallback.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class ClearRunnableThree implements Runnable {
    final MainUiCallback owner;

    ClearRunnableThree(MainUiCallback o) {
        this.owner = o;
    }

    /**
     * Posted by onEquipmentChanged (fairy powder used).
     */
    public final void run() {
        MainActivity.showFairyPowderDialog(owner.activity);
    }
}
