/*
 * A plain holder that pairs an item sprite with a count, with no logic.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

final class ItemSlot {
	Sprite item;
	int count;
}
