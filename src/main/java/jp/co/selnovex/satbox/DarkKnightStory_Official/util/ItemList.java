package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;

/**
 * Lists and flags that live across screens. items is the inventory snapshot each screen copies in
 * before it saves "Item0".."ItemN". girlItems (also read as receptionItems) holds the reception girl's items,
 * elfItems the dark elf's gifts; the tutorial's elf screens read it as ownedItems and entries,
 * names that share the one list.
 */
public class ItemList {
	public static List<String> items;
	public static List<String> girlItems = new ArrayList<String>();
	public static List<String> receptionItems = girlItems;
	public static List<String> elfItems = new ArrayList<String>();
	public static List<String> ownedItems = elfItems;
	public static List<String> entries = elfItems;
	/** Set by GachaPetApplication when the process starts. */
	public static Application application;
	public static InAppActivity inAppActivity;
	/** Bought items go through the hand limit (and on to the bank) rather than straight into the list. */
	public static boolean directStore = true;
	/** The reception's bank door is open. */
	public static boolean bankOpen = true;
}
