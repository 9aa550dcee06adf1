/*
 * Holds one ending text line: its string, draw position, current alpha and per-frame alpha change.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

final class EndingLine {
	/**
	 * 文字列
	 */
	String text;
	
	/**
	 * 表示位置
	 */
	Vector2F position;
	
	/**
	　* アルファ値　0~255
	　*/
	int alpha;
	
	/**
	　* アルファ値の変化
	　*/
	int alphaStep;
}
