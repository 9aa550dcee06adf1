/*
 * Checks rules the game screen depends on: how an event score maps to one of six area indexes,
 * that the enemy catalog lines up with its stats and image arrays and holds every enemy the game
 * names, that the starter armour set bonus needs all five pieces, and how stored experience turns
 * into levels. Each test either reads the static tables directly or works on a PlayerData taken
 * from a freshly built MainView.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the game screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    @Test
    public void eventScoresFallIntoSixBuckets() {
        // Each pair is a score and the area index expected for it, placed on both sides of the
        // 500/501 and 50000/50001 edges so a shifted boundary fails.
        int[][] cases = {{1, 0}, {500, 0}, {501, 1}, {1000, 1}, {5000, 2}, {10000, 3}, {50000, 4}, {50001, 5}};
        for (int[] c : cases) {
            assertEquals("score " + c[0], c[1], MainActivity.getAreaIndex(c[0]));
        }
    }

    @Test
    public void everyEnemyTheGameNamesHasStatsAndAnImage() {
        // All three arrays are indexed by the same enemy position, so a length mismatch would
        // leave some catalog entry without stats or an image.
        assertEquals(EnemyData.enemyStats.length, EnemyData.catalogNames.length);
        assertEquals(EnemyData.enemyImageIds.length, EnemyData.catalogNames.length);
        List<String> catalog = Arrays.asList(EnemyData.catalogNames);
        // Mixes literal names with the tier names held in ThresholdTable, so renaming a tier there
        // must keep the catalog in step.
        String[] named = {"魔王", ThresholdTable.tier1Name, ThresholdTable.tier16Name, ThresholdTable.tier24Name,
                "修羅爺", "サキュバス", "幻黒魔獣サイクロプス", "聖獣フェンリル", "Ev.ダークナイト", "Ev.ライル"};
        for (String name : named) {
            assertTrue(name, catalog.contains(name));
        }
        // Every stage table's enemies can be looked up.
        assertTrue(catalog.containsAll(Arrays.asList(EnemyData.enemyTextTable1)));
        assertTrue(catalog.containsAll(Arrays.asList(EnemyData.enemyTextTable22)));
        // The demon lord is the strongest entry and wears his own picture.
        assertEquals(0, catalog.indexOf("魔王"));
        // Image index 0 pairs with catalog index 0, which is why the demon lord's position and
        // picture are checked together.
        assertEquals(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.maou, EnemyData.enemyImageIds[0]);
    }

    @Test
    public void takingOffTheBootsEndsTheSetBonus() {
        // The view is built only to get the PlayerData it holds.
        MainView view = new MainView(RuntimeEnvironment.getApplication(), null);
        PlayerData player = view.getPlayer();
        player.initPlayer();
        player.setItemSlot2("始まりの盾");
        player.setItemSlot4("始まりの兜");
        player.setItemSlot5("始まりの鎧");
        player.setItemSlot6("始まりの小手");
        player.setItemSlot7("始まりのブーツ");
        // With the shield, helm, armour, gauntlets and boots of the starter set equipped, matching
        // yields set id 1.
        player.matchEquipSet("test");
        assertEquals(1, player.getEquipSetId());
        // Replacing the boots with the empty-slot name and matching again must bring the id back
        // to 0, so the bonus is recalculated rather than kept.
        player.setItemSlot7("なし");
        player.matchEquipSet("test");
        assertEquals(0, player.getEquipSetId());
    }

    @Test
    public void experienceTurnsIntoLevelsStepByStep() {
        MainView view = new MainView(RuntimeEnvironment.getApplication(), null);
        PlayerData player = view.getPlayer();
        player.setLevel(1);
        player.initPlayer();
        // 250 at level 1: 250-100=150, 150/2*1.4=105; 105-100=5, 5/3*1.4 cuts to 2; 2/1*1.4=2.8.
        player.setExp(250f);
        player.levelUp();
        assertEquals(3, player.getLevel());
        // The leftover 2.8 is below the level-3 threshold, which is why the second levelUp call
        // leaves the level at 3.
        assertEquals(2.8f, player.getExp(), 0.001f);
        // Below the threshold nothing changes.
        player.levelUp();
        assertEquals(3, player.getLevel());
    }
}
