/*
 * Holds one product listing: the item type and raw JSON as given, plus five fields the constructor
 * fills by passing the keys productId, type, price, title and description to k on an a.a.c built
 * from that JSON.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

/**
 * 商品の情報クラス。
 *
 */
public final class  SkuDetails {

    public SkuDetails(String itemType, String jsonSkuDetails) {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        a.a.c o = new a.a.c(mJson);
        mSku = o.k("productId");
        mType = o.k("type");
        mPrice = o.k("price");
        mTitle = o.k("title");
        mDescription = o.k("description");
    }
    
    @Override
    public final String toString() {
        return "SkuDetails:" + mJson;
    }


	// 商品ID
    String mSku;

    // 商品種別
    String mType;

    // 商品価格
    String mPrice;

    // 商品タイトル
    String mTitle;

    // 商品説明
    String mDescription;

    // JSON文字列
    String mJson;

    // 商品カテゴリ
    String mItemType;

}
