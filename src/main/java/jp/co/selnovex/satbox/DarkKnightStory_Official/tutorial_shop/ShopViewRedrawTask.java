/*
 * Holds the view it was built for; run does nothing with it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

// 描画ループのフレーム待機中にポストされる空のRunnable
final class ShopViewRedrawTask implements Runnable {
    final Tutorial_ShopView shopView;

    ShopViewRedrawTask(Tutorial_ShopView host) {
        shopView = host;
    }

    @Override
    public final void run() {
    }
}
