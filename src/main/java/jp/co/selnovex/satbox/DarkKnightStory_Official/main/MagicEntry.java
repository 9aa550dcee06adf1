/*
 * A plain mutable record of one spell effect, holding its sprite, fade alpha and rotation angle.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

final class MagicEntry {
	Sprite sprite;
	int alpha;
	int angle; //回転角度
}
