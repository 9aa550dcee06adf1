/*
 * Static fields that carry battle-mode state between screens for the life of the process. Score
 * callbacks write them from server rows before switching to StrategySetting.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

/**
 * 対戦モード共有状態
 */
public final class BattleState {
    public static boolean startStrategy = true;
    public static String playerName = "Default";
    /**
     * Decoded from the top digits of the server data2 value.
     */
    public static int playerEmblem = 0;
    public static int statusNumSub = 0;
    /**
     * Copied from world.battleStatus, and the star count derives from it as (points - 81) / 20
     * clamped to 1..10.
     */
    public static int rankPoints = 100;
    public static long battlePlayDate = (long) 0;
    /**
     * Win and loss counts unpacked from data3, which is wins * 100000000 + losses.
     */
    public static long battleWinNum = (long) 0;
    public static long battleLoseNum = (long) 0;
    /** 星の数(0が初期) */
    public static long starNum = (long) 0;

    /**
     * True when the world reports full equipment.
     */
    public static boolean battleDpMode = false;
    public static String strategyTitle = "Default";
    public static int strategyNum = 0;
    public static int strategyItemNum = 0;
    public static int strategyMax = 100;
    public static long strategyNowDate = (long)0;
    public static long strategyBaseDate = (long)0;

    public static long battleMgr = (long)0;
    public static long strategyStarNum = (long)0;
    public static boolean restartFlg = false;

    // The opponent, decoded from its server row (or received over Bluetooth).
    public static String title = "";
    public static long lastTick = 0L;
    public static int maxValue = 100;
    public static int slotCount = 0;
    public static int enemyEmblem = 0;
    public static long enemyWins = 0L;
    public static long enemyLosses = 0L;
    public static long enemyLevel = 0L;
    public static boolean enemyUsesDpEmblem = false;
}
