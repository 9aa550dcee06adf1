/*
 * Runnable that keeps a TalkView reference and whose run method does nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

final class TalkEmptyRunnable implements Runnable {
    final TalkView view;

    TalkEmptyRunnable(TalkView talkView) {
        view = talkView;
    }

    @Override
    public final void run() {
    }
}
