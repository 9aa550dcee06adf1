package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * Keeps the owning shop activity for the ShopMarkerA (touch) slot; it adds no methods.
 */
final class ShopActivityListenerA implements ShopMarkerA {
    final ShopActivity activity;

    ShopActivityListenerA(ShopActivity activity) {
        this.activity = activity;
    }
}
