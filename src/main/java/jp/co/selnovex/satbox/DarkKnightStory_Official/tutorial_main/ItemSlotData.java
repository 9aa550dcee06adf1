/*
 * Mutable record of two Vector2F points, an int count and a name, with package access and no
 * behavior.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/*************************************************************
 * アイテムスロットのデータ
 */
final class ItemSlotData {
	Vector2F first;
	
	Vector2F second;
	
	int count;
	
	String name;
}
