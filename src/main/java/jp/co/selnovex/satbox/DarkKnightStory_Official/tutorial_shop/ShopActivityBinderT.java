/*
 * Holds the shop activity as a ShopViewCallback; the class body defines only this field and its
 * constructor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

/** Tutorial_ShopActivity を保持する ShopViewCallback 実装。 */
final class ShopActivityBinderT implements ShopViewCallback {

	final Tutorial_ShopActivity activity;

	ShopActivityBinderT(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}
}
