/*
 * A plain data holder for one map slot: a sprite, a position, an index and a cleared flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

final class MapSlot {
	Sprite image;
	int x, y, index;
	boolean cleared;
}
