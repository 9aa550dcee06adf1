package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * Keeps the owning shop activity for ShopCallback callbacks; it adds no methods.
 */
final class ShopActivityListenerB implements ShopCallback {
    final ShopActivity activity;

    ShopActivityListenerB(ShopActivity activity) {
        this.activity = activity;
    }
}
