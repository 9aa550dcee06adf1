package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import android.content.Context;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.TutorialItemHandler;

public class ItemTableTest {

	@Test
	public void equipmentCodesRoundTrip() {
		for (int i = 1; i < ItemTable.weaponNames.length; i++) {
			assertEquals(i, ItemTable.getWeaponNumber(ItemTable.weaponNames[i]));
		}
		for (int i = 1; i < ItemTable.armorNames.length; i++) {
			assertEquals(ItemTable.armorNames[i], ItemTable.partNames[ItemTable.parseArmorCode(ItemTable.armorNames[i])]);
		}
		// The packing the event screens use: three digits per slot.
		long code = (ItemTable.getWeaponNumber("ロングソード") * 1000L + ItemTable.getMagicWeaponNumber("ナイトメア")) * 1000L
				+ ItemTable.getArmorNumber("鉄の盾");
		assertEquals("鉄の盾", ItemTable.armorNames[(int) (code % 1000)]);
		assertEquals("ナイトメア", ItemTable.magicWeaponNames[(int) (code / 1000 % 1000)]);
		assertEquals("ロングソード", ItemTable.weaponNames[(int) (code / 1000000)]);
		// An empty slot, or the "0" default of an unsaved pref, packs as 0 and unpacks as "なし".
		assertEquals(0, ItemTable.getArmorNumber("なし"));
		assertEquals(0, ItemTable.getWeaponId("0"));
		assertEquals("なし", ItemTable.weaponNames[0]);
		assertTrue(ItemTable.armorNames.length < 1000 && ItemTable.weaponNames.length < 1000);
	}

	@Test
	public void equipmentStatsMatchTheirSlot() {
		List<String> all = Arrays.asList(ItemTable.itemNames);
		assertEquals(1, ItemTable.stats[all.indexOf("ロングソード")][0]);
		assertEquals(3, ItemTable.stats[all.indexOf("ナイトメア")][0]);
		assertEquals(6, ItemTable.stats[all.indexOf("ガーンデーヴァ")][1]);
		assertEquals(7, ItemTable.stats[all.indexOf("ウァレフォル(悪魔)")][0]);
		for (int[] row : ItemTable.stats) {
			assertTrue(row.length >= 10);
		}
		assertEquals(ItemTable.itemNames.length, ItemTable.descriptions.length);
		assertEquals(ItemTable.itemNames.length, ItemTable.tiers.length);
	}

	@Test
	public void stackableLookup() {
		assertTrue(ItemTable.isStackable("ヒューマンブラッド"));
		assertTrue(ItemTable.isStackItem("闘争の証"));
		assertFalse(ItemTable.isStackable("ロングソード"));
		assertFalse(ItemTable.isUniqueItem("E ヒューマンブラッド"));
		List<String> all = Arrays.asList(ItemTable.itemNames);
		for (String name : ItemTable.stackableNames) {
			assertTrue(name, all.contains(name));
		}
		// The inventory sort key: stackable items by their place in the list, equipped or not.
		assertEquals(0, ItemEffects.indexOfItem("E ヒューマンブラッド"));
		assertEquals(100, ItemEffects.indexOfItem("ロングソード"));
	}

	@Test
	public void dropRollsGiveEquipmentTheTablesKnow() {
		// The tutorial's drop roll (the main screen rolls the same tables) over stages, worlds,
		// the endless dungeon (-1) and the event stage (-10).
		TutorialItemHandler handler = new TutorialItemHandler((Context) null);
		ItemEffects effects = new ItemEffects((Context) null);
		for (int stage : new int[] {1, 9, 16, 101, 108, -1, -10}) {
			for (int n = 0; n < 10; n++) {
				String name = handler.pickRandom(stage);
				int type = effects.getItemStats(name)[0];
				assertTrue(name, type >= 1 && type <= 7);
				assertTrue(name, effects.getItemTier(name) != 0);
			}
		}
	}
}
