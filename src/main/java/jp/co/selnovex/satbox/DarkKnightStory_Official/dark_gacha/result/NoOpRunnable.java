/*
 * Does nothing when run; the render loop posts one to the view's Handler on each wait step.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

final class NoOpRunnable implements Runnable
{
    final GachaResultView view;
    NoOpRunnable(final GachaResultView gachaResultView) {
        super();
        view = gachaResultView;
    }

    public final void run() {
    }
}
