package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

/**
 * Task bound to an IndexRareView whose run method does nothing.
 */
final class IdleViewTask implements Runnable {

    final IndexRareView view;

    /**
     * Constructs the task.
     *
     * @param view the IndexRareView instance to operate on
     */
    IdleViewTask(IndexRareView view) {
        this.view = view;
    }

    /**
     * run() has no effect, and this class never reads the stored view.
     */
    @Override
    public final void run() {
    }
}
