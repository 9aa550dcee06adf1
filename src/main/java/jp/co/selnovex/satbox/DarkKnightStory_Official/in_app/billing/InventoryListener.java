package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

/**
 * リスナーインターフェイス
 *
 */
public interface InventoryListener {

    // コールバックメソッド
    void onInventoryQueried(BillingResult result, Inventory inv);

}
