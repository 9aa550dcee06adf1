/*
 * A Runnable that holds an InfoView but has an empty run body, so running it has no effect.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

final class InfoViewNoopRunnable
        implements Runnable {
    final InfoView view;

    InfoViewNoopRunnable(InfoView view) {
        this.view = view;
    }

    @Override
    public final void run() {

    }
}
