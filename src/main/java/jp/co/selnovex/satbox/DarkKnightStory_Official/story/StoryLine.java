/*
 * Mutable record for one caption line: its text, draw position, current alpha and the alpha step
 * per update that StoryTextLayer adds and clamps to 0–255.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * ストーリー1行データクラス <p>
 *
 */
final class StoryLine {
	String text;
	Vector2F position;
	int alpha;
	int speed;

	// ----------------------------------------------------------------------------
	/** コンストラクタ <p>
	 *****************************************************************************/
	StoryLine()
	{
	}

};
