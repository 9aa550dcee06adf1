package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

/**
 * 何も行わない Runnable。
 *
 */
final class IndexViewNoopRunnable implements Runnable {

    /**
     * IndexView
     */
    final IndexView view;

    /**
     * コンストラクタ。
     *
     * @param view IndexView
     */
    IndexViewNoopRunnable(IndexView view) {
        // run() does nothing, so posting this runnable changes nothing in the view.
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // 何もしない
    }
}
