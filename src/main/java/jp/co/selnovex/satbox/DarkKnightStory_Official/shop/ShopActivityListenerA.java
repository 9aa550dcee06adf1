package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * Keeps the owning shop activity for ShopListener callbacks; it adds no methods.
 */
final class ShopActivityListenerA implements ShopListener {
    final ShopActivity activity;

    ShopActivityListenerA(ShopActivity activity) {
        this.activity = activity;
    }
}
