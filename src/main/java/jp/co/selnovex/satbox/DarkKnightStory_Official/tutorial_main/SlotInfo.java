/*
 * Mutable holder bundling an index, a Sprite item and a count, with no behavior.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

final class SlotInfo {
	int index;
	Sprite item;
	int count;
}
