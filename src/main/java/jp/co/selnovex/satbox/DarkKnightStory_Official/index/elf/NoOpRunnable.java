/*
 * Runnable that stores the IndexElfView it is given and does nothing when run.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

final class NoOpRunnable implements Runnable {
    final IndexElfView view;

    NoOpRunnable(IndexElfView indexElfView) {
        this.view = indexElfView;
    }

    public final void run() {
    }
}
