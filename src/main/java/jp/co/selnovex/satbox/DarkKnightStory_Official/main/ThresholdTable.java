/*
 * Holds static tables of limits and named tier values for other game code; every field is public,
 * static and non-final, so any class can read or change them at run time.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

public final class ThresholdTable {

    /**
     * Five ascending limits, each one past a round number: 501 is the first value above 500, and
     * 50001 the first above 50000.
     */
    public static int[] levelLimits = {
            501, 1001, 5001, 10001, 50001
    };

    /**
     * Tiers 1 to 16 step by 20, from 50 up to 350.
     */
    public static int tier1Value = 50;
    public static String tier1Name = "ライル";
    public static int tier2Value = 70;
    public static String tier2Name = "エリー";
    public static int tier3Value = 90;
    public static String tier3Name = "オリアナ";
    public static int tier4Value = 110;
    public static String tier4Name = "ギレアン";
    public static int tier5Value = 130;
    public static String tier5Name = "リース";
    public static int tier6Value = 150;
    public static String tier6Name = "レイア";
    public static int tier7Value = 170;
    public static String tier7Name = "ビアン";
    public static int tier8Value = 190;
    public static String tier8Name = "アマデオ";
    public static int tier9Value = 210;
    public static String tier9Name = "クラリッサ";
    public static int tier10Value = 230;
    public static String tier10Name = "アルフレード";
    public static int tier11Value = 250;
    public static String tier11Name = "ブデアム";
    public static int tier12Value = 270;
    public static String tier12Name = "サクラ";
    public static int tier13Value = 290;
    public static String tier13Name = "カルディナ";
    public static int tier14Value = 310;
    public static String tier14Name = "ハーロルト";
    public static int tier15Value = 330;
    public static String tier15Name = "カロンディーヌ";
    public static int tier16Value = 350;
    public static String tier16Name = "エルヴァルス";
    /**
     * Tiers 17 to 20 step unevenly: 400, 430, 460 and 500.
     */
    public static int tier17Value = 400;
    public static String tier17Name = "騎士ギレアン";
    public static int tier18Value = 430;
    public static String tier18Name = "騎士レイディナ";
    public static int tier19Value = 460;
    public static String tier19Name = "騎士カルディナ";
    public static int tier20Value = 500;
    public static String tier20Name = "女王フラリネス";

    /**
     * Tiers 21 to 24 reuse the names of tiers 17 to 20 in the same order, each with the value 3.
     */
    public static int tier21Value = 3;
    public static String tier21Name = "騎士ギレアン";
    public static int tier22Value = 3;
    public static String tier22Name = "騎士レイディナ";
    public static int tier23Value = 3;
    public static String tier23Name = "騎士カルディナ";
    public static int tier24Value = 3;
    public static String tier24Name = "女王フラリネス";

    /**
     * maxLimit is 50000, one below the last levelLimits entry of 50001.
     */
    public static int maxLimit = 50000;
}
