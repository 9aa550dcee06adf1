package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * Keeps the owning shop activity for the ShopMarkerB (view) slot; it adds no methods.
 */
final class ShopActivityListenerB implements ShopMarkerB {
    final ShopActivity activity;

    ShopActivityListenerB(ShopActivity activity) {
        this.activity = activity;
    }
}
