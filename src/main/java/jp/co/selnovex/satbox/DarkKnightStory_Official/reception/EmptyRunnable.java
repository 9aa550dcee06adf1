/*
 * A Runnable whose run does nothing; the ReceptionView it keeps is not read.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

/**
 * 空のランナブル
 */
final class EmptyRunnable implements Runnable {
    final ReceptionView view;

    EmptyRunnable(ReceptionView view) {
        this.view = view;
    }

    @Override
    public final void run() {
    }
}
