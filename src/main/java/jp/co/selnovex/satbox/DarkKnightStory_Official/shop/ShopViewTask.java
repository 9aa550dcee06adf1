/*
 * A Runnable tied to a ShopView. It only stores the view it was given, and running it has no
 * effect.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * 何もしないタスク
 *
 */
final class ShopViewTask implements Runnable {

    final ShopView view;

    /**
     * コンストラクタ
     *
     * @param v
     *            このタスクに対応する{@link ShopView}
     */
    ShopViewTask(ShopView v) {
        this.view = v;
    }


    @Override
    public final void run() {
    }

}
