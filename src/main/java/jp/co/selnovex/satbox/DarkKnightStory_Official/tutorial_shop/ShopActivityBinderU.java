/*
 * Holds the shop activity as a ShopViewListener; the class body defines only this field and its
 * constructor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

/** Tutorial_ShopActivity を保持する ShopViewListener 実装。 */
final class ShopActivityBinderU implements ShopViewListener {

	final Tutorial_ShopActivity activity;

	ShopActivityBinderU(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}
}
