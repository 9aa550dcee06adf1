/*
 * Holds fixed tables of Japanese item-name strings and copies one chosen table into a shared
 * static list. The constructor replaces the static loadedItemNames with a new empty list, then
 * fills 73 instance arrays: 24 each for tabs 0, 1 and 2, plus one for tab 3. loadItemNames clears
 * that list and picks a table from tab and storeID, also using floorID when storeID is -1 or -10.
 * It then copies the table and appends its entries in index order. A caller must construct an
 * instance before the first loadItemNames call, and reads the outcome from loadedItemNames because
 * the method returns nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import java.util.ArrayList;

/**
 * Declared final, so it can't be subclassed. Every table is a public field, so any code holding an
 * instance can replace an array or overwrite one of its slots, and loadItemNames copies whatever
 * the field holds at call time. The tables are per instance but the output list is static, so two
 * instances share one result list and the most recent load through either one is what callers see.
 */
public final class ShopItemCatalog2 {
    /**
     * Tab 0 tables for storeIDs 1 to 16 and 101 to 108. The number after Item is the storeID whose
     * case in loadItemNames selects the array. The order of these declarations is not the order
     * the constructor or the switch uses, so reordering fields changes nothing. The constructor
     * builds each array once, with 8, 10 or 12 entries.
     */
    public String[] shopGroup0Item1Names;
    public String[] shopGroup0Item10Names;
    public String[] shopGroup0Item11Names;
    public String[] shopGroup0Item12Names;
    public String[] shopGroup0Item13Names;
    public String[] shopGroup0Item14Names;
    public String[] shopGroup0Item15Names;
    public String[] shopGroup0Item16Names;
    /**
     * Tab 0 tables for storeIDs 101 to 108. The constructor fills each with the same 12 names in
     * the same order, but each is a separate array.
     */
    public String[] shopGroup0Item101Names;
    public String[] shopGroup0Item102Names;
    public String[] shopGroup0Item103Names;
    public String[] shopGroup0Item104Names;
    public String[] shopGroup0Item105Names;
    public String[] shopGroup0Item106Names;
    public String[] shopGroup0Item107Names;
    public String[] shopGroup0Item108Names;
    /**
     * Tab 0 tables for storeIDs 2 to 9, declared after the 100-series fields. storeID 9's array is
     * also the table that storeIDs -1 and -10 use when floorID is 8 or more.
     */
    public String[] shopGroup0Item2Names;
    public String[] shopGroup0Item3Names;
    public String[] shopGroup0Item4Names;
    public String[] shopGroup0Item5Names;
    public String[] shopGroup0Item6Names;
    public String[] shopGroup0Item7Names;
    public String[] shopGroup0Item8Names;
    public String[] shopGroup0Item9Names;
    /**
     * Tab 1 tables for storeIDs 1 to 16. Unlike tab 0, their sizes vary from 8 to 20 entries, and
     * neighbouring IDs overlap only partly. Checking one array therefore says little about the
     * contents of the next.
     */
    public String[] shopGroup1Item1Names;
    public String[] shopGroup1Item10Names;
    public String[] shopGroup1Item11Names;
    public String[] shopGroup1Item12Names;
    public String[] shopGroup1Item13Names;
    public String[] shopGroup1Item14Names;
    public String[] shopGroup1Item15Names;
    public String[] shopGroup1Item16Names;
    public String[] shopGroup1Item2Names;
    public String[] shopGroup1Item3Names;
    public String[] shopGroup1Item4Names;
    public String[] shopGroup1Item5Names;
    public String[] shopGroup1Item6Names;
    public String[] shopGroup1Item7Names;
    public String[] shopGroup1Item8Names;
    public String[] shopGroup1Item9Names;
    /**
     * Tab 1 tables for storeIDs 101 to 108. The constructor builds each with the same 20 names, in
     * the same order, as storeID 16's array.
     */
    public String[] shopGroup1Item101Names;
    public String[] shopGroup1Item102Names;
    public String[] shopGroup1Item103Names;
    public String[] shopGroup1Item104Names;
    public String[] shopGroup1Item105Names;
    public String[] shopGroup1Item106Names;
    public String[] shopGroup1Item107Names;
    public String[] shopGroup1Item108Names;
    /**
     * Tab 2 tables for storeIDs 1 to 16 and 101 to 108. The constructor sizes them from 10 to 15
     * entries, and runs of adjacent IDs share identical contents.
     */
    public String[] shopGroup2Item1Names;
    public String[] shopGroup2Item10Names;
    public String[] shopGroup2Item11Names;
    public String[] shopGroup2Item12Names;
    public String[] shopGroup2Item13Names;
    public String[] shopGroup2Item14Names;
    public String[] shopGroup2Item15Names;
    public String[] shopGroup2Item16Names;
    public String[] shopGroup2Item101Names;
    public String[] shopGroup2Item102Names;
    public String[] shopGroup2Item103Names;
    public String[] shopGroup2Item104Names;
    public String[] shopGroup2Item105Names;
    public String[] shopGroup2Item106Names;
    public String[] shopGroup2Item107Names;
    public String[] shopGroup2Item108Names;
    public String[] shopGroup2Item2Names;
    public String[] shopGroup2Item3Names;
    public String[] shopGroup2Item4Names;
    public String[] shopGroup2Item5Names;
    public String[] shopGroup2Item6Names;
    public String[] shopGroup2Item7Names;
    public String[] shopGroup2Item8Names;
    public String[] shopGroup2Item9Names;
    /**
     * The only tab 3 table, with 6 names. loadItemNames uses it for every storeID and floorID when
     * tab is 3.
     */
    public String[] shopGroup3Names;
    /**
     * Result list shared by all instances and all callers. It stays null until the first
     * constructor call, so loadItemNames, which clears it first, throws NullPointerException if
     * called before any instance exists. Each later construction swaps in a new empty list, so a
     * reference taken earlier keeps pointing at the old list and no longer sees loads.
     */
    public static ArrayList<String> loadedItemNames = null;

    /**
     * Builds every table eagerly. Each is a fresh array sized exactly to the literals assigned to
     * it, so the array length equals the number of names and no slot is left null. Nothing is read
     * from arguments or outside sources, and the tables differ only by the literals written below.
     */
    public ShopItemCatalog2() {
        // Runs before any table is built and discards the list left by an earlier instance,
        // together with its contents. A raw ArrayList is assigned to the ArrayList<String> field,
        // which compiles as an unchecked conversion. loadItemNames adds only String elements.
        loadedItemNames = new ArrayList();

        // Tab 0 table for storeID 1. loadItemNames also uses it when storeID is -1 or -10 and
        // floorID is below 8. Its 8 names are the base sequence of every tab 0 table: larger
        // tables insert extra names among these but keep their relative order, and each ends with
        // "くじ引きBOX".
        shopGroup0Item1Names = new String[8];
        shopGroup0Item1Names[0] = "ヒューマンブラッド";
        shopGroup0Item1Names[1] = "キマイラブラッド";
        shopGroup0Item1Names[2] = "ヒューマンブレイン";
        shopGroup0Item1Names[3] = "キマイラブレイン";
        shopGroup0Item1Names[4] = "フェアリーティア";
        shopGroup0Item1Names[5] = "インビジブルマント";
        shopGroup0Item1Names[6] = "フェアリーパウダー";
        shopGroup0Item1Names[7] = "くじ引きBOX";

        // storeIDs 2, 3 and 4 repeat storeID 1's 8 names exactly. Each is its own array, so
        // editing one field leaves the others unchanged, and keeping them in step means editing
        // every copy.
        shopGroup0Item2Names = new String[8];
        shopGroup0Item2Names[0] = "ヒューマンブラッド";
        shopGroup0Item2Names[1] = "キマイラブラッド";
        shopGroup0Item2Names[2] = "ヒューマンブレイン";
        shopGroup0Item2Names[3] = "キマイラブレイン";
        shopGroup0Item2Names[4] = "フェアリーティア";
        shopGroup0Item2Names[5] = "インビジブルマント";
        shopGroup0Item2Names[6] = "フェアリーパウダー";
        shopGroup0Item2Names[7] = "くじ引きBOX";

        shopGroup0Item3Names = new String[8];
        shopGroup0Item3Names[0] = "ヒューマンブラッド";
        shopGroup0Item3Names[1] = "キマイラブラッド";
        shopGroup0Item3Names[2] = "ヒューマンブレイン";
        shopGroup0Item3Names[3] = "キマイラブレイン";
        shopGroup0Item3Names[4] = "フェアリーティア";
        shopGroup0Item3Names[5] = "インビジブルマント";
        shopGroup0Item3Names[6] = "フェアリーパウダー";
        shopGroup0Item3Names[7] = "くじ引きBOX";

        shopGroup0Item4Names = new String[8];
        shopGroup0Item4Names[0] = "ヒューマンブラッド";
        shopGroup0Item4Names[1] = "キマイラブラッド";
        shopGroup0Item4Names[2] = "ヒューマンブレイン";
        shopGroup0Item4Names[3] = "キマイラブレイン";
        shopGroup0Item4Names[4] = "フェアリーティア";
        shopGroup0Item4Names[5] = "インビジブルマント";
        shopGroup0Item4Names[6] = "フェアリーパウダー";
        shopGroup0Item4Names[7] = "くじ引きBOX";

        // From storeID 5 the tab 0 table grows to 10 names. Compared with the 8-name base,
        // "ドラゴンブラッド" is inserted at index 1 and "ドラゴンブレイン" at index 4, so later names shift by one
        // and then by two. For example, "フェアリーティア" moves from index 4 to index 6, and code that
        // picks by position rather than by name gets a different entry here.
        shopGroup0Item5Names = new String[10];
        shopGroup0Item5Names[0] = "ヒューマンブラッド";
        shopGroup0Item5Names[1] = "ドラゴンブラッド";
        shopGroup0Item5Names[2] = "キマイラブラッド";
        shopGroup0Item5Names[3] = "ヒューマンブレイン";
        shopGroup0Item5Names[4] = "ドラゴンブレイン";
        shopGroup0Item5Names[5] = "キマイラブレイン";
        shopGroup0Item5Names[6] = "フェアリーティア";
        shopGroup0Item5Names[7] = "インビジブルマント";
        shopGroup0Item5Names[8] = "フェアリーパウダー";
        shopGroup0Item5Names[9] = "くじ引きBOX";

        // storeIDs 6 to 16 in tab 0 hold the same 10 names, in the same order, as storeID 5.
        shopGroup0Item6Names = new String[10];
        shopGroup0Item6Names[0] = "ヒューマンブラッド";
        shopGroup0Item6Names[1] = "ドラゴンブラッド";
        shopGroup0Item6Names[2] = "キマイラブラッド";
        shopGroup0Item6Names[3] = "ヒューマンブレイン";
        shopGroup0Item6Names[4] = "ドラゴンブレイン";
        shopGroup0Item6Names[5] = "キマイラブレイン";
        shopGroup0Item6Names[6] = "フェアリーティア";
        shopGroup0Item6Names[7] = "インビジブルマント";
        shopGroup0Item6Names[8] = "フェアリーパウダー";
        shopGroup0Item6Names[9] = "くじ引きBOX";

        shopGroup0Item7Names = new String[10];
        shopGroup0Item7Names[0] = "ヒューマンブラッド";
        shopGroup0Item7Names[1] = "ドラゴンブラッド";
        shopGroup0Item7Names[2] = "キマイラブラッド";
        shopGroup0Item7Names[3] = "ヒューマンブレイン";
        shopGroup0Item7Names[4] = "ドラゴンブレイン";
        shopGroup0Item7Names[5] = "キマイラブレイン";
        shopGroup0Item7Names[6] = "フェアリーティア";
        shopGroup0Item7Names[7] = "インビジブルマント";
        shopGroup0Item7Names[8] = "フェアリーパウダー";
        shopGroup0Item7Names[9] = "くじ引きBOX";

        shopGroup0Item8Names = new String[10];
        shopGroup0Item8Names[0] = "ヒューマンブラッド";
        shopGroup0Item8Names[1] = "ドラゴンブラッド";
        shopGroup0Item8Names[2] = "キマイラブラッド";
        shopGroup0Item8Names[3] = "ヒューマンブレイン";
        shopGroup0Item8Names[4] = "ドラゴンブレイン";
        shopGroup0Item8Names[5] = "キマイラブレイン";
        shopGroup0Item8Names[6] = "フェアリーティア";
        shopGroup0Item8Names[7] = "インビジブルマント";
        shopGroup0Item8Names[8] = "フェアリーパウダー";
        shopGroup0Item8Names[9] = "くじ引きBOX";

        // storeID 9's tab 0 table is also the fallback for storeIDs -1 and -10 when floorID is 8
        // or more, so editing it changes those results too.
        shopGroup0Item9Names = new String[10];
        shopGroup0Item9Names[0] = "ヒューマンブラッド";
        shopGroup0Item9Names[1] = "ドラゴンブラッド";
        shopGroup0Item9Names[2] = "キマイラブラッド";
        shopGroup0Item9Names[3] = "ヒューマンブレイン";
        shopGroup0Item9Names[4] = "ドラゴンブレイン";
        shopGroup0Item9Names[5] = "キマイラブレイン";
        shopGroup0Item9Names[6] = "フェアリーティア";
        shopGroup0Item9Names[7] = "インビジブルマント";
        shopGroup0Item9Names[8] = "フェアリーパウダー";
        shopGroup0Item9Names[9] = "くじ引きBOX";

        shopGroup0Item10Names = new String[10];
        shopGroup0Item10Names[0] = "ヒューマンブラッド";
        shopGroup0Item10Names[1] = "ドラゴンブラッド";
        shopGroup0Item10Names[2] = "キマイラブラッド";
        shopGroup0Item10Names[3] = "ヒューマンブレイン";
        shopGroup0Item10Names[4] = "ドラゴンブレイン";
        shopGroup0Item10Names[5] = "キマイラブレイン";
        shopGroup0Item10Names[6] = "フェアリーティア";
        shopGroup0Item10Names[7] = "インビジブルマント";
        shopGroup0Item10Names[8] = "フェアリーパウダー";
        shopGroup0Item10Names[9] = "くじ引きBOX";

        shopGroup0Item11Names = new String[10];
        shopGroup0Item11Names[0] = "ヒューマンブラッド";
        shopGroup0Item11Names[1] = "ドラゴンブラッド";
        shopGroup0Item11Names[2] = "キマイラブラッド";
        shopGroup0Item11Names[3] = "ヒューマンブレイン";
        shopGroup0Item11Names[4] = "ドラゴンブレイン";
        shopGroup0Item11Names[5] = "キマイラブレイン";
        shopGroup0Item11Names[6] = "フェアリーティア";
        shopGroup0Item11Names[7] = "インビジブルマント";
        shopGroup0Item11Names[8] = "フェアリーパウダー";
        shopGroup0Item11Names[9] = "くじ引きBOX";

        shopGroup0Item12Names = new String[10];
        shopGroup0Item12Names[0] = "ヒューマンブラッド";
        shopGroup0Item12Names[1] = "ドラゴンブラッド";
        shopGroup0Item12Names[2] = "キマイラブラッド";
        shopGroup0Item12Names[3] = "ヒューマンブレイン";
        shopGroup0Item12Names[4] = "ドラゴンブレイン";
        shopGroup0Item12Names[5] = "キマイラブレイン";
        shopGroup0Item12Names[6] = "フェアリーティア";
        shopGroup0Item12Names[7] = "インビジブルマント";
        shopGroup0Item12Names[8] = "フェアリーパウダー";
        shopGroup0Item12Names[9] = "くじ引きBOX";

        shopGroup0Item13Names = new String[10];
        shopGroup0Item13Names[0] = "ヒューマンブラッド";
        shopGroup0Item13Names[1] = "ドラゴンブラッド";
        shopGroup0Item13Names[2] = "キマイラブラッド";
        shopGroup0Item13Names[3] = "ヒューマンブレイン";
        shopGroup0Item13Names[4] = "ドラゴンブレイン";
        shopGroup0Item13Names[5] = "キマイラブレイン";
        shopGroup0Item13Names[6] = "フェアリーティア";
        shopGroup0Item13Names[7] = "インビジブルマント";
        shopGroup0Item13Names[8] = "フェアリーパウダー";
        shopGroup0Item13Names[9] = "くじ引きBOX";

        shopGroup0Item14Names = new String[10];
        shopGroup0Item14Names[0] = "ヒューマンブラッド";
        shopGroup0Item14Names[1] = "ドラゴンブラッド";
        shopGroup0Item14Names[2] = "キマイラブラッド";
        shopGroup0Item14Names[3] = "ヒューマンブレイン";
        shopGroup0Item14Names[4] = "ドラゴンブレイン";
        shopGroup0Item14Names[5] = "キマイラブレイン";
        shopGroup0Item14Names[6] = "フェアリーティア";
        shopGroup0Item14Names[7] = "インビジブルマント";
        shopGroup0Item14Names[8] = "フェアリーパウダー";
        shopGroup0Item14Names[9] = "くじ引きBOX";

        shopGroup0Item15Names = new String[10];
        shopGroup0Item15Names[0] = "ヒューマンブラッド";
        shopGroup0Item15Names[1] = "ドラゴンブラッド";
        shopGroup0Item15Names[2] = "キマイラブラッド";
        shopGroup0Item15Names[3] = "ヒューマンブレイン";
        shopGroup0Item15Names[4] = "ドラゴンブレイン";
        shopGroup0Item15Names[5] = "キマイラブレイン";
        shopGroup0Item15Names[6] = "フェアリーティア";
        shopGroup0Item15Names[7] = "インビジブルマント";
        shopGroup0Item15Names[8] = "フェアリーパウダー";
        shopGroup0Item15Names[9] = "くじ引きBOX";

        shopGroup0Item16Names = new String[10];
        shopGroup0Item16Names[0] = "ヒューマンブラッド";
        shopGroup0Item16Names[1] = "ドラゴンブラッド";
        shopGroup0Item16Names[2] = "キマイラブラッド";
        shopGroup0Item16Names[3] = "ヒューマンブレイン";
        shopGroup0Item16Names[4] = "ドラゴンブレイン";
        shopGroup0Item16Names[5] = "キマイラブレイン";
        shopGroup0Item16Names[6] = "フェアリーティア";
        shopGroup0Item16Names[7] = "インビジブルマント";
        shopGroup0Item16Names[8] = "フェアリーパウダー";
        shopGroup0Item16Names[9] = "くじ引きBOX";

        // From storeID 101 the tab 0 table has 12 names. The 10-name list gains "デーモンブラッド" at
        // index 2 and "デーモンブレイン" at index 6, so "くじ引きBOX" ends at index 11. The arrays for 102 to
        // 108 below are filled identically.
        shopGroup0Item101Names = new String[12];
        shopGroup0Item101Names[0] = "ヒューマンブラッド";
        shopGroup0Item101Names[1] = "ドラゴンブラッド";
        shopGroup0Item101Names[2] = "デーモンブラッド";
        shopGroup0Item101Names[3] = "キマイラブラッド";
        shopGroup0Item101Names[4] = "ヒューマンブレイン";
        shopGroup0Item101Names[5] = "ドラゴンブレイン";
        shopGroup0Item101Names[6] = "デーモンブレイン";
        shopGroup0Item101Names[7] = "キマイラブレイン";
        shopGroup0Item101Names[8] = "フェアリーティア";
        shopGroup0Item101Names[9] = "インビジブルマント";
        shopGroup0Item101Names[10] = "フェアリーパウダー";
        shopGroup0Item101Names[11] = "くじ引きBOX";

        shopGroup0Item102Names = new String[12];
        shopGroup0Item102Names[0] = "ヒューマンブラッド";
        shopGroup0Item102Names[1] = "ドラゴンブラッド";
        shopGroup0Item102Names[2] = "デーモンブラッド";
        shopGroup0Item102Names[3] = "キマイラブラッド";
        shopGroup0Item102Names[4] = "ヒューマンブレイン";
        shopGroup0Item102Names[5] = "ドラゴンブレイン";
        shopGroup0Item102Names[6] = "デーモンブレイン";
        shopGroup0Item102Names[7] = "キマイラブレイン";
        shopGroup0Item102Names[8] = "フェアリーティア";
        shopGroup0Item102Names[9] = "インビジブルマント";
        shopGroup0Item102Names[10] = "フェアリーパウダー";
        shopGroup0Item102Names[11] = "くじ引きBOX";

        shopGroup0Item103Names = new String[12];
        shopGroup0Item103Names[0] = "ヒューマンブラッド";
        shopGroup0Item103Names[1] = "ドラゴンブラッド";
        shopGroup0Item103Names[2] = "デーモンブラッド";
        shopGroup0Item103Names[3] = "キマイラブラッド";
        shopGroup0Item103Names[4] = "ヒューマンブレイン";
        shopGroup0Item103Names[5] = "ドラゴンブレイン";
        shopGroup0Item103Names[6] = "デーモンブレイン";
        shopGroup0Item103Names[7] = "キマイラブレイン";
        shopGroup0Item103Names[8] = "フェアリーティア";
        shopGroup0Item103Names[9] = "インビジブルマント";
        shopGroup0Item103Names[10] = "フェアリーパウダー";
        shopGroup0Item103Names[11] = "くじ引きBOX";

        shopGroup0Item104Names = new String[12];
        shopGroup0Item104Names[0] = "ヒューマンブラッド";
        shopGroup0Item104Names[1] = "ドラゴンブラッド";
        shopGroup0Item104Names[2] = "デーモンブラッド";
        shopGroup0Item104Names[3] = "キマイラブラッド";
        shopGroup0Item104Names[4] = "ヒューマンブレイン";
        shopGroup0Item104Names[5] = "ドラゴンブレイン";
        shopGroup0Item104Names[6] = "デーモンブレイン";
        shopGroup0Item104Names[7] = "キマイラブレイン";
        shopGroup0Item104Names[8] = "フェアリーティア";
        shopGroup0Item104Names[9] = "インビジブルマント";
        shopGroup0Item104Names[10] = "フェアリーパウダー";
        shopGroup0Item104Names[11] = "くじ引きBOX";

        shopGroup0Item105Names = new String[12];
        shopGroup0Item105Names[0] = "ヒューマンブラッド";
        shopGroup0Item105Names[1] = "ドラゴンブラッド";
        shopGroup0Item105Names[2] = "デーモンブラッド";
        shopGroup0Item105Names[3] = "キマイラブラッド";
        shopGroup0Item105Names[4] = "ヒューマンブレイン";
        shopGroup0Item105Names[5] = "ドラゴンブレイン";
        shopGroup0Item105Names[6] = "デーモンブレイン";
        shopGroup0Item105Names[7] = "キマイラブレイン";
        shopGroup0Item105Names[8] = "フェアリーティア";
        shopGroup0Item105Names[9] = "インビジブルマント";
        shopGroup0Item105Names[10] = "フェアリーパウダー";
        shopGroup0Item105Names[11] = "くじ引きBOX";

        shopGroup0Item106Names = new String[12];
        shopGroup0Item106Names[0] = "ヒューマンブラッド";
        shopGroup0Item106Names[1] = "ドラゴンブラッド";
        shopGroup0Item106Names[2] = "デーモンブラッド";
        shopGroup0Item106Names[3] = "キマイラブラッド";
        shopGroup0Item106Names[4] = "ヒューマンブレイン";
        shopGroup0Item106Names[5] = "ドラゴンブレイン";
        shopGroup0Item106Names[6] = "デーモンブレイン";
        shopGroup0Item106Names[7] = "キマイラブレイン";
        shopGroup0Item106Names[8] = "フェアリーティア";
        shopGroup0Item106Names[9] = "インビジブルマント";
        shopGroup0Item106Names[10] = "フェアリーパウダー";
        shopGroup0Item106Names[11] = "くじ引きBOX";

        shopGroup0Item107Names = new String[12];
        shopGroup0Item107Names[0] = "ヒューマンブラッド";
        shopGroup0Item107Names[1] = "ドラゴンブラッド";
        shopGroup0Item107Names[2] = "デーモンブラッド";
        shopGroup0Item107Names[3] = "キマイラブラッド";
        shopGroup0Item107Names[4] = "ヒューマンブレイン";
        shopGroup0Item107Names[5] = "ドラゴンブレイン";
        shopGroup0Item107Names[6] = "デーモンブレイン";
        shopGroup0Item107Names[7] = "キマイラブレイン";
        shopGroup0Item107Names[8] = "フェアリーティア";
        shopGroup0Item107Names[9] = "インビジブルマント";
        shopGroup0Item107Names[10] = "フェアリーパウダー";
        shopGroup0Item107Names[11] = "くじ引きBOX";

        shopGroup0Item108Names = new String[12];
        shopGroup0Item108Names[0] = "ヒューマンブラッド";
        shopGroup0Item108Names[1] = "ドラゴンブラッド";
        shopGroup0Item108Names[2] = "デーモンブラッド";
        shopGroup0Item108Names[3] = "キマイラブラッド";
        shopGroup0Item108Names[4] = "ヒューマンブレイン";
        shopGroup0Item108Names[5] = "ドラゴンブレイン";
        shopGroup0Item108Names[6] = "デーモンブレイン";
        shopGroup0Item108Names[7] = "キマイラブレイン";
        shopGroup0Item108Names[8] = "フェアリーティア";
        shopGroup0Item108Names[9] = "インビジブルマント";
        shopGroup0Item108Names[10] = "フェアリーパウダー";
        shopGroup0Item108Names[11] = "くじ引きBOX";

        // Tab 1 table for storeID 1. It is also the fallback for storeIDs -1 and -10 when floorID
        // is below 8. It has 11 names, and its last four, "ダークファイア" to "ナイトメア", carry on into the
        // next few tables while earlier entries are swapped out. Tab 1 tables are therefore
        // overlapping selections, not one list that keeps growing.
        shopGroup1Item1Names = new String[11];
        shopGroup1Item1Names[0] = "錆びた短剣";
        shopGroup1Item1Names[1] = "ショートソード";
        shopGroup1Item1Names[2] = "錆びた剣";
        shopGroup1Item1Names[3] = "ロングソード";
        shopGroup1Item1Names[4] = "錆びた大剣";
        shopGroup1Item1Names[5] = "錆びた槍";
        shopGroup1Item1Names[6] = "錆びた斧";
        shopGroup1Item1Names[7] = "ダークファイア";
        shopGroup1Item1Names[8] = "アイスブレイク";
        shopGroup1Item1Names[9] = "ウィンディー";
        shopGroup1Item1Names[10] = "ナイトメア";

        // storeID 2 has 14 names. It drops "錆びた短剣" from storeID 1 and adds "儀式の短剣", "バスタードソード",
        // "アイアンスピア" and "鉄の斧", each placed next to a related entry. As a result, indices do not
        // line up between storeIDs 1 and 2.
        shopGroup1Item2Names = new String[14];
        shopGroup1Item2Names[0] = "ショートソード";
        shopGroup1Item2Names[1] = "儀式の短剣";
        shopGroup1Item2Names[2] = "錆びた剣";
        shopGroup1Item2Names[3] = "ロングソード";
        shopGroup1Item2Names[4] = "錆びた大剣";
        shopGroup1Item2Names[5] = "バスタードソード";
        shopGroup1Item2Names[6] = "錆びた槍";
        shopGroup1Item2Names[7] = "アイアンスピア";
        shopGroup1Item2Names[8] = "錆びた斧";
        shopGroup1Item2Names[9] = "鉄の斧";
        shopGroup1Item2Names[10] = "ダークファイア";
        shopGroup1Item2Names[11] = "アイスブレイク";
        shopGroup1Item2Names[12] = "ウィンディー";
        shopGroup1Item2Names[13] = "ナイトメア";

        // storeID 3 shrinks to 9 names. It is storeID 2's list without "ショートソード" and without the
        // four names beginning "錆びた": 14 minus 5 gives 9.
        shopGroup1Item3Names = new String[9];
        shopGroup1Item3Names[0] = "儀式の短剣";
        shopGroup1Item3Names[1] = "ロングソード";
        shopGroup1Item3Names[2] = "バスタードソード";
        shopGroup1Item3Names[3] = "アイアンスピア";
        shopGroup1Item3Names[4] = "鉄の斧";
        shopGroup1Item3Names[5] = "ダークファイア";
        shopGroup1Item3Names[6] = "アイスブレイク";
        shopGroup1Item3Names[7] = "ウィンディー";
        shopGroup1Item3Names[8] = "ナイトメア";

        // storeID 4 has 13 names. storeID 3's list loses "ダークファイア" and gains five names, each
        // placed right after an existing one; for example, "古代の短剣" follows "儀式の短剣". 9 minus 1 plus
        // 5 gives 13.
        shopGroup1Item4Names = new String[13];
        shopGroup1Item4Names[0] = "儀式の短剣";
        shopGroup1Item4Names[1] = "古代の短剣";
        shopGroup1Item4Names[2] = "ロングソード";
        shopGroup1Item4Names[3] = "ヴァイキングソード";
        shopGroup1Item4Names[4] = "バスタードソード";
        shopGroup1Item4Names[5] = "バーバリアンブレード";
        shopGroup1Item4Names[6] = "アイアンスピア";
        shopGroup1Item4Names[7] = "ヘビーランス";
        shopGroup1Item4Names[8] = "鉄の斧";
        shopGroup1Item4Names[9] = "血塗れた斧";
        shopGroup1Item4Names[10] = "アイスブレイク";
        shopGroup1Item4Names[11] = "ウィンディー";
        shopGroup1Item4Names[12] = "ナイトメア";

        // storeID 5 has 8 names: the five additions from storeID 4, then "ウィンディー", "ナイトメア" and the
        // new "インフレイム".
        shopGroup1Item5Names = new String[8];
        shopGroup1Item5Names[0] = "古代の短剣";
        shopGroup1Item5Names[1] = "ヴァイキングソード";
        shopGroup1Item5Names[2] = "バーバリアンブレード";
        shopGroup1Item5Names[3] = "ヘビーランス";
        shopGroup1Item5Names[4] = "血塗れた斧";
        shopGroup1Item5Names[5] = "ウィンディー";
        shopGroup1Item5Names[6] = "ナイトメア";
        shopGroup1Item5Names[7] = "インフレイム";

        // storeID 6 has 13 names. It is storeID 5's list without "ウィンディー", plus "スネークダガー",
        // "カットラス", "フレイムソード", "ヘイトスピア", "グレートアックス" and "ホワイトアウト": 8 minus 1 plus 6.
        shopGroup1Item6Names = new String[13];
        shopGroup1Item6Names[0] = "古代の短剣";
        shopGroup1Item6Names[1] = "スネークダガー";
        shopGroup1Item6Names[2] = "ヴァイキングソード";
        shopGroup1Item6Names[3] = "カットラス";
        shopGroup1Item6Names[4] = "バーバリアンブレード";
        shopGroup1Item6Names[5] = "フレイムソード";
        shopGroup1Item6Names[6] = "ヘビーランス";
        shopGroup1Item6Names[7] = "ヘイトスピア";
        shopGroup1Item6Names[8] = "血塗れた斧";
        shopGroup1Item6Names[9] = "グレートアックス";
        shopGroup1Item6Names[10] = "ナイトメア";
        shopGroup1Item6Names[11] = "インフレイム";
        shopGroup1Item6Names[12] = "ホワイトアウト";

        // storeID 7 has 9 names. It keeps storeID 6's six additions together with "ナイトメア" and
        // "インフレイム", and appends "ダークハリケーン".
        shopGroup1Item7Names = new String[9];
        shopGroup1Item7Names[0] = "スネークダガー";
        shopGroup1Item7Names[1] = "カットラス";
        shopGroup1Item7Names[2] = "フレイムソード";
        shopGroup1Item7Names[3] = "ヘイトスピア";
        shopGroup1Item7Names[4] = "グレートアックス";
        shopGroup1Item7Names[5] = "ナイトメア";
        shopGroup1Item7Names[6] = "インフレイム";
        shopGroup1Item7Names[7] = "ホワイトアウト";
        shopGroup1Item7Names[8] = "ダークハリケーン";

        // storeID 8 has 14 names. It is storeID 7's list without "ナイトメア", plus "ミートクレバー",
        // "コープスブレード", "ペインキラー", "ヴラドランス", "タブーアックス" and "フォールダウン": 9 minus 1 plus 6.
        shopGroup1Item8Names = new String[14];
        shopGroup1Item8Names[0] = "スネークダガー";
        shopGroup1Item8Names[1] = "ミートクレバー";
        shopGroup1Item8Names[2] = "カットラス";
        shopGroup1Item8Names[3] = "コープスブレード";
        shopGroup1Item8Names[4] = "フレイムソード";
        shopGroup1Item8Names[5] = "ペインキラー";
        shopGroup1Item8Names[6] = "ヘイトスピア";
        shopGroup1Item8Names[7] = "ヴラドランス";
        shopGroup1Item8Names[8] = "グレートアックス";
        shopGroup1Item8Names[9] = "タブーアックス";
        shopGroup1Item8Names[10] = "インフレイム";
        shopGroup1Item8Names[11] = "ホワイトアウト";
        shopGroup1Item8Names[12] = "ダークハリケーン";
        shopGroup1Item8Names[13] = "フォールダウン";

        // storeIDs 9, 10 and 11 copy storeID 8's 14 names exactly. storeID 9's array is also the
        // tab 1 fallback for storeIDs -1 and -10 when floorID is 8 or more.
        shopGroup1Item9Names = new String[14];
        shopGroup1Item9Names[0] = "スネークダガー";
        shopGroup1Item9Names[1] = "ミートクレバー";
        shopGroup1Item9Names[2] = "カットラス";
        shopGroup1Item9Names[3] = "コープスブレード";
        shopGroup1Item9Names[4] = "フレイムソード";
        shopGroup1Item9Names[5] = "ペインキラー";
        shopGroup1Item9Names[6] = "ヘイトスピア";
        shopGroup1Item9Names[7] = "ヴラドランス";
        shopGroup1Item9Names[8] = "グレートアックス";
        shopGroup1Item9Names[9] = "タブーアックス";
        shopGroup1Item9Names[10] = "インフレイム";
        shopGroup1Item9Names[11] = "ホワイトアウト";
        shopGroup1Item9Names[12] = "ダークハリケーン";
        shopGroup1Item9Names[13] = "フォールダウン";

        shopGroup1Item10Names = new String[14];
        shopGroup1Item10Names[0] = "スネークダガー";
        shopGroup1Item10Names[1] = "ミートクレバー";
        shopGroup1Item10Names[2] = "カットラス";
        shopGroup1Item10Names[3] = "コープスブレード";
        shopGroup1Item10Names[4] = "フレイムソード";
        shopGroup1Item10Names[5] = "ペインキラー";
        shopGroup1Item10Names[6] = "ヘイトスピア";
        shopGroup1Item10Names[7] = "ヴラドランス";
        shopGroup1Item10Names[8] = "グレートアックス";
        shopGroup1Item10Names[9] = "タブーアックス";
        shopGroup1Item10Names[10] = "インフレイム";
        shopGroup1Item10Names[11] = "ホワイトアウト";
        shopGroup1Item10Names[12] = "ダークハリケーン";
        shopGroup1Item10Names[13] = "フォールダウン";

        shopGroup1Item11Names = new String[14];
        shopGroup1Item11Names[0] = "スネークダガー";
        shopGroup1Item11Names[1] = "ミートクレバー";
        shopGroup1Item11Names[2] = "カットラス";
        shopGroup1Item11Names[3] = "コープスブレード";
        shopGroup1Item11Names[4] = "フレイムソード";
        shopGroup1Item11Names[5] = "ペインキラー";
        shopGroup1Item11Names[6] = "ヘイトスピア";
        shopGroup1Item11Names[7] = "ヴラドランス";
        shopGroup1Item11Names[8] = "グレートアックス";
        shopGroup1Item11Names[9] = "タブーアックス";
        shopGroup1Item11Names[10] = "インフレイム";
        shopGroup1Item11Names[11] = "ホワイトアウト";
        shopGroup1Item11Names[12] = "ダークハリケーン";
        shopGroup1Item11Names[13] = "フォールダウン";

        // storeID 12 keeps storeID 8's first ten names but replaces the last four. Indices 10 to
        // 13 become "アイスブレイク", "ウィンディー", "ナイトメア" and "インフレイム", names that otherwise appear only in
        // lower storeIDs. A lookup that assumes storeIDs 8 to 12 are identical would be wrong for
        // this one.
        shopGroup1Item12Names = new String[14];
        shopGroup1Item12Names[0] = "スネークダガー";
        shopGroup1Item12Names[1] = "ミートクレバー";
        shopGroup1Item12Names[2] = "カットラス";
        shopGroup1Item12Names[3] = "コープスブレード";
        shopGroup1Item12Names[4] = "フレイムソード";
        shopGroup1Item12Names[5] = "ペインキラー";
        shopGroup1Item12Names[6] = "ヘイトスピア";
        shopGroup1Item12Names[7] = "ヴラドランス";
        shopGroup1Item12Names[8] = "グレートアックス";
        shopGroup1Item12Names[9] = "タブーアックス";
        shopGroup1Item12Names[10] = "アイスブレイク";
        shopGroup1Item12Names[11] = "ウィンディー";
        shopGroup1Item12Names[12] = "ナイトメア";
        shopGroup1Item12Names[13] = "インフレイム";

        // storeID 13 has 15 names. It includes "古代の短剣" at index 1, which the storeID 7 to 12
        // tables do not contain.
        shopGroup1Item13Names = new String[15];
        shopGroup1Item13Names[0] = "ミートクレバー";
        shopGroup1Item13Names[1] = "古代の短剣";
        shopGroup1Item13Names[2] = "コープスブレード";
        shopGroup1Item13Names[3] = "ヘッドエイカー";
        shopGroup1Item13Names[4] = "ペインキラー";
        shopGroup1Item13Names[5] = "ゴリアックソード";
        shopGroup1Item13Names[6] = "ヴラドランス";
        shopGroup1Item13Names[7] = "オリハルコンの槍";
        shopGroup1Item13Names[8] = "タブーアックス";
        shopGroup1Item13Names[9] = "ボーンブレイカー";
        shopGroup1Item13Names[10] = "ホワイトアウト";
        shopGroup1Item13Names[11] = "ダークハリケーン";
        shopGroup1Item13Names[12] = "フォールダウン";
        shopGroup1Item13Names[13] = "ヘルファイヤー";
        shopGroup1Item13Names[14] = "スノウホワイト";

        // storeID 14 stays at 15 names. Six of storeID 13's names drop out and six enter:
        // "ククリナイフ", "ハームレイス", "デスパレード", "魔風の槍", "ブレインデッド" and "カトリーヌ".
        shopGroup1Item14Names = new String[15];
        shopGroup1Item14Names[0] = "古代の短剣";
        shopGroup1Item14Names[1] = "ククリナイフ";
        shopGroup1Item14Names[2] = "ヘッドエイカー";
        shopGroup1Item14Names[3] = "ハームレイス";
        shopGroup1Item14Names[4] = "ゴリアックソード";
        shopGroup1Item14Names[5] = "デスパレード";
        shopGroup1Item14Names[6] = "オリハルコンの槍";
        shopGroup1Item14Names[7] = "魔風の槍";
        shopGroup1Item14Names[8] = "ボーンブレイカー";
        shopGroup1Item14Names[9] = "ブレインデッド";
        shopGroup1Item14Names[10] = "ダークハリケーン";
        shopGroup1Item14Names[11] = "フォールダウン";
        shopGroup1Item14Names[12] = "ヘルファイヤー";
        shopGroup1Item14Names[13] = "スノウホワイト";
        shopGroup1Item14Names[14] = "カトリーヌ";

        // storeID 15 stays at 15 names. Six drop out again and "ハートスティック", "ブラッディーブレード",
        // "ソウルイーター", "ハーデスの大槍", "処刑人の斧" and "フォーリングエンジェル" enter.
        shopGroup1Item15Names = new String[15];
        shopGroup1Item15Names[0] = "ククリナイフ";
        shopGroup1Item15Names[1] = "ハートスティック";
        shopGroup1Item15Names[2] = "ハームレイス";
        shopGroup1Item15Names[3] = "ブラッディーブレード";
        shopGroup1Item15Names[4] = "デスパレード";
        shopGroup1Item15Names[5] = "ソウルイーター";
        shopGroup1Item15Names[6] = "魔風の槍";
        shopGroup1Item15Names[7] = "ハーデスの大槍";
        shopGroup1Item15Names[8] = "ブレインデッド";
        shopGroup1Item15Names[9] = "処刑人の斧";
        shopGroup1Item15Names[10] = "フォールダウン";
        shopGroup1Item15Names[11] = "ヘルファイヤー";
        shopGroup1Item15Names[12] = "スノウホワイト";
        shopGroup1Item15Names[13] = "カトリーヌ";
        shopGroup1Item15Names[14] = "フォーリングエンジェル";

        // storeID 16 has 20 names: storeID 15's 15 plus "カオティックダガー", "レッドラム", "マイティソード", "デモンズランス"
        // and "鬼神の斧". Among storeIDs 1 to 16 in tab 1, this is the only step that adds names
        // without dropping any.
        shopGroup1Item16Names = new String[20];
        shopGroup1Item16Names[0] = "ククリナイフ";
        shopGroup1Item16Names[1] = "ハートスティック";
        shopGroup1Item16Names[2] = "カオティックダガー";
        shopGroup1Item16Names[3] = "ハームレイス";
        shopGroup1Item16Names[4] = "ブラッディーブレード";
        shopGroup1Item16Names[5] = "レッドラム";
        shopGroup1Item16Names[6] = "デスパレード";
        shopGroup1Item16Names[7] = "ソウルイーター";
        shopGroup1Item16Names[8] = "マイティソード";
        shopGroup1Item16Names[9] = "魔風の槍";
        shopGroup1Item16Names[10] = "ハーデスの大槍";
        shopGroup1Item16Names[11] = "デモンズランス";
        shopGroup1Item16Names[12] = "ブレインデッド";
        shopGroup1Item16Names[13] = "処刑人の斧";
        shopGroup1Item16Names[14] = "鬼神の斧";
        shopGroup1Item16Names[15] = "フォールダウン";
        shopGroup1Item16Names[16] = "ヘルファイヤー";
        shopGroup1Item16Names[17] = "スノウホワイト";
        shopGroup1Item16Names[18] = "カトリーヌ";
        shopGroup1Item16Names[19] = "フォーリングエンジェル";

        // storeIDs 101 to 108 in tab 1 each repeat storeID 16's 20 names in the same order, as
        // separate arrays.
        shopGroup1Item101Names = new String[20];
        shopGroup1Item101Names[0] = "ククリナイフ";
        shopGroup1Item101Names[1] = "ハートスティック";
        shopGroup1Item101Names[2] = "カオティックダガー";
        shopGroup1Item101Names[3] = "ハームレイス";
        shopGroup1Item101Names[4] = "ブラッディーブレード";
        shopGroup1Item101Names[5] = "レッドラム";
        shopGroup1Item101Names[6] = "デスパレード";
        shopGroup1Item101Names[7] = "ソウルイーター";
        shopGroup1Item101Names[8] = "マイティソード";
        shopGroup1Item101Names[9] = "魔風の槍";
        shopGroup1Item101Names[10] = "ハーデスの大槍";
        shopGroup1Item101Names[11] = "デモンズランス";
        shopGroup1Item101Names[12] = "ブレインデッド";
        shopGroup1Item101Names[13] = "処刑人の斧";
        shopGroup1Item101Names[14] = "鬼神の斧";
        shopGroup1Item101Names[15] = "フォールダウン";
        shopGroup1Item101Names[16] = "ヘルファイヤー";
        shopGroup1Item101Names[17] = "スノウホワイト";
        shopGroup1Item101Names[18] = "カトリーヌ";
        shopGroup1Item101Names[19] = "フォーリングエンジェル";

        shopGroup1Item102Names = new String[20];
        shopGroup1Item102Names[0] = "ククリナイフ";
        shopGroup1Item102Names[1] = "ハートスティック";
        shopGroup1Item102Names[2] = "カオティックダガー";
        shopGroup1Item102Names[3] = "ハームレイス";
        shopGroup1Item102Names[4] = "ブラッディーブレード";
        shopGroup1Item102Names[5] = "レッドラム";
        shopGroup1Item102Names[6] = "デスパレード";
        shopGroup1Item102Names[7] = "ソウルイーター";
        shopGroup1Item102Names[8] = "マイティソード";
        shopGroup1Item102Names[9] = "魔風の槍";
        shopGroup1Item102Names[10] = "ハーデスの大槍";
        shopGroup1Item102Names[11] = "デモンズランス";
        shopGroup1Item102Names[12] = "ブレインデッド";
        shopGroup1Item102Names[13] = "処刑人の斧";
        shopGroup1Item102Names[14] = "鬼神の斧";
        shopGroup1Item102Names[15] = "フォールダウン";
        shopGroup1Item102Names[16] = "ヘルファイヤー";
        shopGroup1Item102Names[17] = "スノウホワイト";
        shopGroup1Item102Names[18] = "カトリーヌ";
        shopGroup1Item102Names[19] = "フォーリングエンジェル";

        shopGroup1Item103Names = new String[20];
        shopGroup1Item103Names[0] = "ククリナイフ";
        shopGroup1Item103Names[1] = "ハートスティック";
        shopGroup1Item103Names[2] = "カオティックダガー";
        shopGroup1Item103Names[3] = "ハームレイス";
        shopGroup1Item103Names[4] = "ブラッディーブレード";
        shopGroup1Item103Names[5] = "レッドラム";
        shopGroup1Item103Names[6] = "デスパレード";
        shopGroup1Item103Names[7] = "ソウルイーター";
        shopGroup1Item103Names[8] = "マイティソード";
        shopGroup1Item103Names[9] = "魔風の槍";
        shopGroup1Item103Names[10] = "ハーデスの大槍";
        shopGroup1Item103Names[11] = "デモンズランス";
        shopGroup1Item103Names[12] = "ブレインデッド";
        shopGroup1Item103Names[13] = "処刑人の斧";
        shopGroup1Item103Names[14] = "鬼神の斧";
        shopGroup1Item103Names[15] = "フォールダウン";
        shopGroup1Item103Names[16] = "ヘルファイヤー";
        shopGroup1Item103Names[17] = "スノウホワイト";
        shopGroup1Item103Names[18] = "カトリーヌ";
        shopGroup1Item103Names[19] = "フォーリングエンジェル";

        shopGroup1Item104Names = new String[20];
        shopGroup1Item104Names[0] = "ククリナイフ";
        shopGroup1Item104Names[1] = "ハートスティック";
        shopGroup1Item104Names[2] = "カオティックダガー";
        shopGroup1Item104Names[3] = "ハームレイス";
        shopGroup1Item104Names[4] = "ブラッディーブレード";
        shopGroup1Item104Names[5] = "レッドラム";
        shopGroup1Item104Names[6] = "デスパレード";
        shopGroup1Item104Names[7] = "ソウルイーター";
        shopGroup1Item104Names[8] = "マイティソード";
        shopGroup1Item104Names[9] = "魔風の槍";
        shopGroup1Item104Names[10] = "ハーデスの大槍";
        shopGroup1Item104Names[11] = "デモンズランス";
        shopGroup1Item104Names[12] = "ブレインデッド";
        shopGroup1Item104Names[13] = "処刑人の斧";
        shopGroup1Item104Names[14] = "鬼神の斧";
        shopGroup1Item104Names[15] = "フォールダウン";
        shopGroup1Item104Names[16] = "ヘルファイヤー";
        shopGroup1Item104Names[17] = "スノウホワイト";
        shopGroup1Item104Names[18] = "カトリーヌ";
        shopGroup1Item104Names[19] = "フォーリングエンジェル";

        shopGroup1Item105Names = new String[20];
        shopGroup1Item105Names[0] = "ククリナイフ";
        shopGroup1Item105Names[1] = "ハートスティック";
        shopGroup1Item105Names[2] = "カオティックダガー";
        shopGroup1Item105Names[3] = "ハームレイス";
        shopGroup1Item105Names[4] = "ブラッディーブレード";
        shopGroup1Item105Names[5] = "レッドラム";
        shopGroup1Item105Names[6] = "デスパレード";
        shopGroup1Item105Names[7] = "ソウルイーター";
        shopGroup1Item105Names[8] = "マイティソード";
        shopGroup1Item105Names[9] = "魔風の槍";
        shopGroup1Item105Names[10] = "ハーデスの大槍";
        shopGroup1Item105Names[11] = "デモンズランス";
        shopGroup1Item105Names[12] = "ブレインデッド";
        shopGroup1Item105Names[13] = "処刑人の斧";
        shopGroup1Item105Names[14] = "鬼神の斧";
        shopGroup1Item105Names[15] = "フォールダウン";
        shopGroup1Item105Names[16] = "ヘルファイヤー";
        shopGroup1Item105Names[17] = "スノウホワイト";
        shopGroup1Item105Names[18] = "カトリーヌ";
        shopGroup1Item105Names[19] = "フォーリングエンジェル";

        shopGroup1Item106Names = new String[20];
        shopGroup1Item106Names[0] = "ククリナイフ";
        shopGroup1Item106Names[1] = "ハートスティック";
        shopGroup1Item106Names[2] = "カオティックダガー";
        shopGroup1Item106Names[3] = "ハームレイス";
        shopGroup1Item106Names[4] = "ブラッディーブレード";
        shopGroup1Item106Names[5] = "レッドラム";
        shopGroup1Item106Names[6] = "デスパレード";
        shopGroup1Item106Names[7] = "ソウルイーター";
        shopGroup1Item106Names[8] = "マイティソード";
        shopGroup1Item106Names[9] = "魔風の槍";
        shopGroup1Item106Names[10] = "ハーデスの大槍";
        shopGroup1Item106Names[11] = "デモンズランス";
        shopGroup1Item106Names[12] = "ブレインデッド";
        shopGroup1Item106Names[13] = "処刑人の斧";
        shopGroup1Item106Names[14] = "鬼神の斧";
        shopGroup1Item106Names[15] = "フォールダウン";
        shopGroup1Item106Names[16] = "ヘルファイヤー";
        shopGroup1Item106Names[17] = "スノウホワイト";
        shopGroup1Item106Names[18] = "カトリーヌ";
        shopGroup1Item106Names[19] = "フォーリングエンジェル";

        shopGroup1Item107Names = new String[20];
        shopGroup1Item107Names[0] = "ククリナイフ";
        shopGroup1Item107Names[1] = "ハートスティック";
        shopGroup1Item107Names[2] = "カオティックダガー";
        shopGroup1Item107Names[3] = "ハームレイス";
        shopGroup1Item107Names[4] = "ブラッディーブレード";
        shopGroup1Item107Names[5] = "レッドラム";
        shopGroup1Item107Names[6] = "デスパレード";
        shopGroup1Item107Names[7] = "ソウルイーター";
        shopGroup1Item107Names[8] = "マイティソード";
        shopGroup1Item107Names[9] = "魔風の槍";
        shopGroup1Item107Names[10] = "ハーデスの大槍";
        shopGroup1Item107Names[11] = "デモンズランス";
        shopGroup1Item107Names[12] = "ブレインデッド";
        shopGroup1Item107Names[13] = "処刑人の斧";
        shopGroup1Item107Names[14] = "鬼神の斧";
        shopGroup1Item107Names[15] = "フォールダウン";
        shopGroup1Item107Names[16] = "ヘルファイヤー";
        shopGroup1Item107Names[17] = "スノウホワイト";
        shopGroup1Item107Names[18] = "カトリーヌ";
        shopGroup1Item107Names[19] = "フォーリングエンジェル";

        shopGroup1Item108Names = new String[20];
        shopGroup1Item108Names[0] = "ククリナイフ";
        shopGroup1Item108Names[1] = "ハートスティック";
        shopGroup1Item108Names[2] = "カオティックダガー";
        shopGroup1Item108Names[3] = "ハームレイス";
        shopGroup1Item108Names[4] = "ブラッディーブレード";
        shopGroup1Item108Names[5] = "レッドラム";
        shopGroup1Item108Names[6] = "デスパレード";
        shopGroup1Item108Names[7] = "ソウルイーター";
        shopGroup1Item108Names[8] = "マイティソード";
        shopGroup1Item108Names[9] = "魔風の槍";
        shopGroup1Item108Names[10] = "ハーデスの大槍";
        shopGroup1Item108Names[11] = "デモンズランス";
        shopGroup1Item108Names[12] = "ブレインデッド";
        shopGroup1Item108Names[13] = "処刑人の斧";
        shopGroup1Item108Names[14] = "鬼神の斧";
        shopGroup1Item108Names[15] = "フォールダウン";
        shopGroup1Item108Names[16] = "ヘルファイヤー";
        shopGroup1Item108Names[17] = "スノウホワイト";
        shopGroup1Item108Names[18] = "カトリーヌ";
        shopGroup1Item108Names[19] = "フォーリングエンジェル";

        // Tab 2 table for storeID 1. It is also the fallback for storeIDs -1 and -10 when floorID
        // is below 8. Its 15 names form five runs of three, and each run holds a "錆びた" name, then
        // a "鉄" name, then a "古代" name. storeIDs 2 to 4 copy it exactly.
        shopGroup2Item1Names = new String[15];
        shopGroup2Item1Names[0] = "錆びた盾";
        shopGroup2Item1Names[1] = "鉄の盾";
        shopGroup2Item1Names[2] = "古代の盾";
        shopGroup2Item1Names[3] = "錆びた兜";
        shopGroup2Item1Names[4] = "鉄兜";
        shopGroup2Item1Names[5] = "古代の兜";
        shopGroup2Item1Names[6] = "錆びた鎧";
        shopGroup2Item1Names[7] = "鉄の鎧";
        shopGroup2Item1Names[8] = "古代の鎧";
        shopGroup2Item1Names[9] = "錆びた小手";
        shopGroup2Item1Names[10] = "鉄の小手";
        shopGroup2Item1Names[11] = "古代の小手";
        shopGroup2Item1Names[12] = "錆びた軍靴";
        shopGroup2Item1Names[13] = "鉄のグリーヴ";
        shopGroup2Item1Names[14] = "古代のグリーヴ";

        shopGroup2Item2Names = new String[15];
        shopGroup2Item2Names[0] = "錆びた盾";
        shopGroup2Item2Names[1] = "鉄の盾";
        shopGroup2Item2Names[2] = "古代の盾";
        shopGroup2Item2Names[3] = "錆びた兜";
        shopGroup2Item2Names[4] = "鉄兜";
        shopGroup2Item2Names[5] = "古代の兜";
        shopGroup2Item2Names[6] = "錆びた鎧";
        shopGroup2Item2Names[7] = "鉄の鎧";
        shopGroup2Item2Names[8] = "古代の鎧";
        shopGroup2Item2Names[9] = "錆びた小手";
        shopGroup2Item2Names[10] = "鉄の小手";
        shopGroup2Item2Names[11] = "古代の小手";
        shopGroup2Item2Names[12] = "錆びた軍靴";
        shopGroup2Item2Names[13] = "鉄のグリーヴ";
        shopGroup2Item2Names[14] = "古代のグリーヴ";

        shopGroup2Item3Names = new String[15];
        shopGroup2Item3Names[0] = "錆びた盾";
        shopGroup2Item3Names[1] = "鉄の盾";
        shopGroup2Item3Names[2] = "古代の盾";
        shopGroup2Item3Names[3] = "錆びた兜";
        shopGroup2Item3Names[4] = "鉄兜";
        shopGroup2Item3Names[5] = "古代の兜";
        shopGroup2Item3Names[6] = "錆びた鎧";
        shopGroup2Item3Names[7] = "鉄の鎧";
        shopGroup2Item3Names[8] = "古代の鎧";
        shopGroup2Item3Names[9] = "錆びた小手";
        shopGroup2Item3Names[10] = "鉄の小手";
        shopGroup2Item3Names[11] = "古代の小手";
        shopGroup2Item3Names[12] = "錆びた軍靴";
        shopGroup2Item3Names[13] = "鉄のグリーヴ";
        shopGroup2Item3Names[14] = "古代のグリーヴ";

        shopGroup2Item4Names = new String[15];
        shopGroup2Item4Names[0] = "錆びた盾";
        shopGroup2Item4Names[1] = "鉄の盾";
        shopGroup2Item4Names[2] = "古代の盾";
        shopGroup2Item4Names[3] = "錆びた兜";
        shopGroup2Item4Names[4] = "鉄兜";
        shopGroup2Item4Names[5] = "古代の兜";
        shopGroup2Item4Names[6] = "錆びた鎧";
        shopGroup2Item4Names[7] = "鉄の鎧";
        shopGroup2Item4Names[8] = "古代の鎧";
        shopGroup2Item4Names[9] = "錆びた小手";
        shopGroup2Item4Names[10] = "鉄の小手";
        shopGroup2Item4Names[11] = "古代の小手";
        shopGroup2Item4Names[12] = "錆びた軍靴";
        shopGroup2Item4Names[13] = "鉄のグリーヴ";
        shopGroup2Item4Names[14] = "古代のグリーヴ";

        // storeID 5 keeps 15 names but moves each run of three up one step: the "錆びた" name drops
        // and a "巨人の" name is appended. Index 0 is now "鉄の盾" instead of "錆びた盾". storeIDs 6 to 8
        // copy this list.
        shopGroup2Item5Names = new String[15];
        shopGroup2Item5Names[0] = "鉄の盾";
        shopGroup2Item5Names[1] = "古代の盾";
        shopGroup2Item5Names[2] = "巨人の盾";
        shopGroup2Item5Names[3] = "鉄兜";
        shopGroup2Item5Names[4] = "古代の兜";
        shopGroup2Item5Names[5] = "巨人の兜";
        shopGroup2Item5Names[6] = "鉄の鎧";
        shopGroup2Item5Names[7] = "古代の鎧";
        shopGroup2Item5Names[8] = "巨人の鎧";
        shopGroup2Item5Names[9] = "鉄の小手";
        shopGroup2Item5Names[10] = "古代の小手";
        shopGroup2Item5Names[11] = "巨人の小手";
        shopGroup2Item5Names[12] = "鉄のグリーヴ";
        shopGroup2Item5Names[13] = "古代のグリーヴ";
        shopGroup2Item5Names[14] = "巨人のグリーヴ";

        shopGroup2Item6Names = new String[15];
        shopGroup2Item6Names[0] = "鉄の盾";
        shopGroup2Item6Names[1] = "古代の盾";
        shopGroup2Item6Names[2] = "巨人の盾";
        shopGroup2Item6Names[3] = "鉄兜";
        shopGroup2Item6Names[4] = "古代の兜";
        shopGroup2Item6Names[5] = "巨人の兜";
        shopGroup2Item6Names[6] = "鉄の鎧";
        shopGroup2Item6Names[7] = "古代の鎧";
        shopGroup2Item6Names[8] = "巨人の鎧";
        shopGroup2Item6Names[9] = "鉄の小手";
        shopGroup2Item6Names[10] = "古代の小手";
        shopGroup2Item6Names[11] = "巨人の小手";
        shopGroup2Item6Names[12] = "鉄のグリーヴ";
        shopGroup2Item6Names[13] = "古代のグリーヴ";
        shopGroup2Item6Names[14] = "巨人のグリーヴ";

        shopGroup2Item7Names = new String[15];
        shopGroup2Item7Names[0] = "鉄の盾";
        shopGroup2Item7Names[1] = "古代の盾";
        shopGroup2Item7Names[2] = "巨人の盾";
        shopGroup2Item7Names[3] = "鉄兜";
        shopGroup2Item7Names[4] = "古代の兜";
        shopGroup2Item7Names[5] = "巨人の兜";
        shopGroup2Item7Names[6] = "鉄の鎧";
        shopGroup2Item7Names[7] = "古代の鎧";
        shopGroup2Item7Names[8] = "巨人の鎧";
        shopGroup2Item7Names[9] = "鉄の小手";
        shopGroup2Item7Names[10] = "古代の小手";
        shopGroup2Item7Names[11] = "巨人の小手";
        shopGroup2Item7Names[12] = "鉄のグリーヴ";
        shopGroup2Item7Names[13] = "古代のグリーヴ";
        shopGroup2Item7Names[14] = "巨人のグリーヴ";

        shopGroup2Item8Names = new String[15];
        shopGroup2Item8Names[0] = "鉄の盾";
        shopGroup2Item8Names[1] = "古代の盾";
        shopGroup2Item8Names[2] = "巨人の盾";
        shopGroup2Item8Names[3] = "鉄兜";
        shopGroup2Item8Names[4] = "古代の兜";
        shopGroup2Item8Names[5] = "巨人の兜";
        shopGroup2Item8Names[6] = "鉄の鎧";
        shopGroup2Item8Names[7] = "古代の鎧";
        shopGroup2Item8Names[8] = "巨人の鎧";
        shopGroup2Item8Names[9] = "鉄の小手";
        shopGroup2Item8Names[10] = "古代の小手";
        shopGroup2Item8Names[11] = "巨人の小手";
        shopGroup2Item8Names[12] = "鉄のグリーヴ";
        shopGroup2Item8Names[13] = "古代のグリーヴ";
        shopGroup2Item8Names[14] = "巨人のグリーヴ";

        // storeID 9 shifts again: the "鉄" names drop and "髑髏の" names are appended, still giving 15
        // names in five runs of three. storeIDs 10 to 12 copy it, and storeID 9's array is also
        // the tab 2 fallback when floorID is 8 or more.
        shopGroup2Item9Names = new String[15];
        shopGroup2Item9Names[0] = "古代の盾";
        shopGroup2Item9Names[1] = "巨人の盾";
        shopGroup2Item9Names[2] = "髑髏の盾";
        shopGroup2Item9Names[3] = "古代の兜";
        shopGroup2Item9Names[4] = "巨人の兜";
        shopGroup2Item9Names[5] = "髑髏の兜";
        shopGroup2Item9Names[6] = "古代の鎧";
        shopGroup2Item9Names[7] = "巨人の鎧";
        shopGroup2Item9Names[8] = "髑髏の鎧";
        shopGroup2Item9Names[9] = "古代の小手";
        shopGroup2Item9Names[10] = "巨人の小手";
        shopGroup2Item9Names[11] = "髑髏の小手";
        shopGroup2Item9Names[12] = "古代のグリーヴ";
        shopGroup2Item9Names[13] = "巨人のグリーヴ";
        shopGroup2Item9Names[14] = "髑髏の軍靴";

        shopGroup2Item10Names = new String[15];
        shopGroup2Item10Names[0] = "古代の盾";
        shopGroup2Item10Names[1] = "巨人の盾";
        shopGroup2Item10Names[2] = "髑髏の盾";
        shopGroup2Item10Names[3] = "古代の兜";
        shopGroup2Item10Names[4] = "巨人の兜";
        shopGroup2Item10Names[5] = "髑髏の兜";
        shopGroup2Item10Names[6] = "古代の鎧";
        shopGroup2Item10Names[7] = "巨人の鎧";
        shopGroup2Item10Names[8] = "髑髏の鎧";
        shopGroup2Item10Names[9] = "古代の小手";
        shopGroup2Item10Names[10] = "巨人の小手";
        shopGroup2Item10Names[11] = "髑髏の小手";
        shopGroup2Item10Names[12] = "古代のグリーヴ";
        shopGroup2Item10Names[13] = "巨人のグリーヴ";
        shopGroup2Item10Names[14] = "髑髏の軍靴";

        shopGroup2Item11Names = new String[15];
        shopGroup2Item11Names[0] = "古代の盾";
        shopGroup2Item11Names[1] = "巨人の盾";
        shopGroup2Item11Names[2] = "髑髏の盾";
        shopGroup2Item11Names[3] = "古代の兜";
        shopGroup2Item11Names[4] = "巨人の兜";
        shopGroup2Item11Names[5] = "髑髏の兜";
        shopGroup2Item11Names[6] = "古代の鎧";
        shopGroup2Item11Names[7] = "巨人の鎧";
        shopGroup2Item11Names[8] = "髑髏の鎧";
        shopGroup2Item11Names[9] = "古代の小手";
        shopGroup2Item11Names[10] = "巨人の小手";
        shopGroup2Item11Names[11] = "髑髏の小手";
        shopGroup2Item11Names[12] = "古代のグリーヴ";
        shopGroup2Item11Names[13] = "巨人のグリーヴ";
        shopGroup2Item11Names[14] = "髑髏の軍靴";

        shopGroup2Item12Names = new String[15];
        shopGroup2Item12Names[0] = "古代の盾";
        shopGroup2Item12Names[1] = "巨人の盾";
        shopGroup2Item12Names[2] = "髑髏の盾";
        shopGroup2Item12Names[3] = "古代の兜";
        shopGroup2Item12Names[4] = "巨人の兜";
        shopGroup2Item12Names[5] = "髑髏の兜";
        shopGroup2Item12Names[6] = "古代の鎧";
        shopGroup2Item12Names[7] = "巨人の鎧";
        shopGroup2Item12Names[8] = "髑髏の鎧";
        shopGroup2Item12Names[9] = "古代の小手";
        shopGroup2Item12Names[10] = "巨人の小手";
        shopGroup2Item12Names[11] = "髑髏の小手";
        shopGroup2Item12Names[12] = "古代のグリーヴ";
        shopGroup2Item12Names[13] = "巨人のグリーヴ";
        shopGroup2Item12Names[14] = "髑髏の軍靴";

        // storeID 13 shifts to "巨人の", "髑髏の" and "暗黒の" names. Its last run has only two entries,
        // "髑髏の軍靴" and "暗黒のグリーヴ", so the table has 14 names instead of 15.
        shopGroup2Item13Names = new String[14];
        shopGroup2Item13Names[0] = "巨人の盾";
        shopGroup2Item13Names[1] = "髑髏の盾";
        shopGroup2Item13Names[2] = "暗黒の盾";
        shopGroup2Item13Names[3] = "巨人の兜";
        shopGroup2Item13Names[4] = "髑髏の兜";
        shopGroup2Item13Names[5] = "暗黒の兜";
        shopGroup2Item13Names[6] = "巨人の鎧";
        shopGroup2Item13Names[7] = "髑髏の鎧";
        shopGroup2Item13Names[8] = "暗黒の鎧";
        shopGroup2Item13Names[9] = "巨人の小手";
        shopGroup2Item13Names[10] = "髑髏の小手";
        shopGroup2Item13Names[11] = "暗黒の小手";
        shopGroup2Item13Names[12] = "髑髏の軍靴";
        shopGroup2Item13Names[13] = "暗黒のグリーヴ";

        // storeID 14 has 11 names, mostly pairs of a "髑髏の" entry followed by a "暗黒の" entry.
        // "巨人のグリーヴ" sits at index 8, ahead of the last pair.
        shopGroup2Item14Names = new String[11];
        shopGroup2Item14Names[0] = "髑髏の盾";
        shopGroup2Item14Names[1] = "暗黒の盾";
        shopGroup2Item14Names[2] = "髑髏の兜";
        shopGroup2Item14Names[3] = "暗黒の兜";
        shopGroup2Item14Names[4] = "髑髏の鎧";
        shopGroup2Item14Names[5] = "暗黒の鎧";
        shopGroup2Item14Names[6] = "髑髏の小手";
        shopGroup2Item14Names[7] = "暗黒の小手";
        shopGroup2Item14Names[8] = "巨人のグリーヴ";
        shopGroup2Item14Names[9] = "髑髏の軍靴";
        shopGroup2Item14Names[10] = "暗黒のグリーヴ";

        // storeID 15 has 10 names. It is storeID 14's list without "巨人のグリーヴ", which leaves exactly
        // five pairs.
        shopGroup2Item15Names = new String[10];
        shopGroup2Item15Names[0] = "髑髏の盾";
        shopGroup2Item15Names[1] = "暗黒の盾";
        shopGroup2Item15Names[2] = "髑髏の兜";
        shopGroup2Item15Names[3] = "暗黒の兜";
        shopGroup2Item15Names[4] = "髑髏の鎧";
        shopGroup2Item15Names[5] = "暗黒の鎧";
        shopGroup2Item15Names[6] = "髑髏の小手";
        shopGroup2Item15Names[7] = "暗黒の小手";
        shopGroup2Item15Names[8] = "髑髏の軍靴";
        shopGroup2Item15Names[9] = "暗黒のグリーヴ";

        // storeID 16 has 11 names: storeID 15's pairs with "巨人の兜" inserted at index 2, which moves
        // every later name up by one.
        shopGroup2Item16Names = new String[11];
        shopGroup2Item16Names[0] = "髑髏の盾";
        shopGroup2Item16Names[1] = "暗黒の盾";
        shopGroup2Item16Names[2] = "巨人の兜";
        shopGroup2Item16Names[3] = "髑髏の兜";
        shopGroup2Item16Names[4] = "暗黒の兜";
        shopGroup2Item16Names[5] = "髑髏の鎧";
        shopGroup2Item16Names[6] = "暗黒の鎧";
        shopGroup2Item16Names[7] = "髑髏の小手";
        shopGroup2Item16Names[8] = "暗黒の小手";
        shopGroup2Item16Names[9] = "髑髏の軍靴";
        shopGroup2Item16Names[10] = "暗黒のグリーヴ";

        // storeIDs 101 to 108 in tab 2 each repeat storeID 16's 11 names in the same order, as
        // separate arrays.
        shopGroup2Item101Names = new String[11];
        shopGroup2Item101Names[0] = "髑髏の盾";
        shopGroup2Item101Names[1] = "暗黒の盾";
        shopGroup2Item101Names[2] = "巨人の兜";
        shopGroup2Item101Names[3] = "髑髏の兜";
        shopGroup2Item101Names[4] = "暗黒の兜";
        shopGroup2Item101Names[5] = "髑髏の鎧";
        shopGroup2Item101Names[6] = "暗黒の鎧";
        shopGroup2Item101Names[7] = "髑髏の小手";
        shopGroup2Item101Names[8] = "暗黒の小手";
        shopGroup2Item101Names[9] = "髑髏の軍靴";
        shopGroup2Item101Names[10] = "暗黒のグリーヴ";

        shopGroup2Item102Names = new String[11];
        shopGroup2Item102Names[0] = "髑髏の盾";
        shopGroup2Item102Names[1] = "暗黒の盾";
        shopGroup2Item102Names[2] = "巨人の兜";
        shopGroup2Item102Names[3] = "髑髏の兜";
        shopGroup2Item102Names[4] = "暗黒の兜";
        shopGroup2Item102Names[5] = "髑髏の鎧";
        shopGroup2Item102Names[6] = "暗黒の鎧";
        shopGroup2Item102Names[7] = "髑髏の小手";
        shopGroup2Item102Names[8] = "暗黒の小手";
        shopGroup2Item102Names[9] = "髑髏の軍靴";
        shopGroup2Item102Names[10] = "暗黒のグリーヴ";

        shopGroup2Item103Names = new String[11];
        shopGroup2Item103Names[0] = "髑髏の盾";
        shopGroup2Item103Names[1] = "暗黒の盾";
        shopGroup2Item103Names[2] = "巨人の兜";
        shopGroup2Item103Names[3] = "髑髏の兜";
        shopGroup2Item103Names[4] = "暗黒の兜";
        shopGroup2Item103Names[5] = "髑髏の鎧";
        shopGroup2Item103Names[6] = "暗黒の鎧";
        shopGroup2Item103Names[7] = "髑髏の小手";
        shopGroup2Item103Names[8] = "暗黒の小手";
        shopGroup2Item103Names[9] = "髑髏の軍靴";
        shopGroup2Item103Names[10] = "暗黒のグリーヴ";

        shopGroup2Item104Names = new String[11];
        shopGroup2Item104Names[0] = "髑髏の盾";
        shopGroup2Item104Names[1] = "暗黒の盾";
        shopGroup2Item104Names[2] = "巨人の兜";
        shopGroup2Item104Names[3] = "髑髏の兜";
        shopGroup2Item104Names[4] = "暗黒の兜";
        shopGroup2Item104Names[5] = "髑髏の鎧";
        shopGroup2Item104Names[6] = "暗黒の鎧";
        shopGroup2Item104Names[7] = "髑髏の小手";
        shopGroup2Item104Names[8] = "暗黒の小手";
        shopGroup2Item104Names[9] = "髑髏の軍靴";
        shopGroup2Item104Names[10] = "暗黒のグリーヴ";

        shopGroup2Item105Names = new String[11];
        shopGroup2Item105Names[0] = "髑髏の盾";
        shopGroup2Item105Names[1] = "暗黒の盾";
        shopGroup2Item105Names[2] = "巨人の兜";
        shopGroup2Item105Names[3] = "髑髏の兜";
        shopGroup2Item105Names[4] = "暗黒の兜";
        shopGroup2Item105Names[5] = "髑髏の鎧";
        shopGroup2Item105Names[6] = "暗黒の鎧";
        shopGroup2Item105Names[7] = "髑髏の小手";
        shopGroup2Item105Names[8] = "暗黒の小手";
        shopGroup2Item105Names[9] = "髑髏の軍靴";
        shopGroup2Item105Names[10] = "暗黒のグリーヴ";

        shopGroup2Item106Names = new String[11];
        shopGroup2Item106Names[0] = "髑髏の盾";
        shopGroup2Item106Names[1] = "暗黒の盾";
        shopGroup2Item106Names[2] = "巨人の兜";
        shopGroup2Item106Names[3] = "髑髏の兜";
        shopGroup2Item106Names[4] = "暗黒の兜";
        shopGroup2Item106Names[5] = "髑髏の鎧";
        shopGroup2Item106Names[6] = "暗黒の鎧";
        shopGroup2Item106Names[7] = "髑髏の小手";
        shopGroup2Item106Names[8] = "暗黒の小手";
        shopGroup2Item106Names[9] = "髑髏の軍靴";
        shopGroup2Item106Names[10] = "暗黒のグリーヴ";

        shopGroup2Item107Names = new String[11];
        shopGroup2Item107Names[0] = "髑髏の盾";
        shopGroup2Item107Names[1] = "暗黒の盾";
        shopGroup2Item107Names[2] = "巨人の兜";
        shopGroup2Item107Names[3] = "髑髏の兜";
        shopGroup2Item107Names[4] = "暗黒の兜";
        shopGroup2Item107Names[5] = "髑髏の鎧";
        shopGroup2Item107Names[6] = "暗黒の鎧";
        shopGroup2Item107Names[7] = "髑髏の小手";
        shopGroup2Item107Names[8] = "暗黒の小手";
        shopGroup2Item107Names[9] = "髑髏の軍靴";
        shopGroup2Item107Names[10] = "暗黒のグリーヴ";

        shopGroup2Item108Names = new String[11];
        shopGroup2Item108Names[0] = "髑髏の盾";
        shopGroup2Item108Names[1] = "暗黒の盾";
        shopGroup2Item108Names[2] = "巨人の兜";
        shopGroup2Item108Names[3] = "髑髏の兜";
        shopGroup2Item108Names[4] = "暗黒の兜";
        shopGroup2Item108Names[5] = "髑髏の鎧";
        shopGroup2Item108Names[6] = "暗黒の鎧";
        shopGroup2Item108Names[7] = "髑髏の小手";
        shopGroup2Item108Names[8] = "暗黒の小手";
        shopGroup2Item108Names[9] = "髑髏の軍靴";
        shopGroup2Item108Names[10] = "暗黒のグリーヴ";

        // The only tab 3 table, with 6 names. loadItemNames copies it whenever tab is 3, whatever
        // storeID or floorID is passed.
        shopGroup3Names = new String[6];
        shopGroup3Names[0] = "アベリアホワイト";
        shopGroup3Names[1] = "カナリア";
        shopGroup3Names[2] = "サクラレウィシア";
        shopGroup3Names[3] = "サンタ★キューティ";
        shopGroup3Names[4] = "花飾り";
        shopGroup3Names[5] = "綺麗な石";
    }

    /**
     * Replaces the contents of the static loadedItemNames with the names of one table. tab picks
     * the group (0 to 3), storeID picks the array within tabs 0 to 2, and floorID matters only for
     * storeID -1 or -10 in those tabs. Examples: tab 1 with storeID 5 appends 8 names, starting
     * with "古代の短剣"; tab 2 with storeID -1 and floorID 10 appends storeID 9's 15 names. If tabs 0
     * to 2 get a storeID that matches no case, or tab is outside 0 to 3, the 100-slot starting
     * array stays in place and 100 nulls are appended.
     */
    public final void loadItemNames(int storeID, int floorID, int tab) {
        // Clearing first makes each call reflect only the current selection, so names from earlier
        // calls never accumulate. It throws NullPointerException if no instance has been
        // constructed yet, because the list is created only in the constructor.
        loadedItemNames.clear();

        // Starting value, kept only when no branch below reassigns it. All 100 slots are null.
        String[] item_types = new String[100];

        // tab is tested with an if-else chain. A tab other than 0, 1, 2 or 3 skips every switch
        // and falls through to the loop with the starting array.
        if(tab == 0) {
            // Each listed case allocates an array of the table's exact length and copies the table
            // into it with System.arraycopy, which copies the String references in index order.
            // The list ends up holding the same String objects as the table. Because Strings are
            // immutable and the list holds no reference to the array, changes to the list never
            // alter a table.
            switch (storeID) {
                case 1:
                    item_types = new String[shopGroup0Item1Names.length];
                    System.arraycopy(shopGroup0Item1Names, 0, item_types, 0, shopGroup0Item1Names.length);
                    break;
                case 2:
                    item_types = new String[shopGroup0Item2Names.length];
                    System.arraycopy(shopGroup0Item2Names, 0, item_types, 0, shopGroup0Item2Names.length);
                    break;
                case 3:
                    item_types = new String[shopGroup0Item3Names.length];
                    System.arraycopy(shopGroup0Item3Names, 0, item_types, 0, shopGroup0Item3Names.length);
                    break;
                case 4:
                    item_types = new String[shopGroup0Item4Names.length];
                    System.arraycopy(shopGroup0Item4Names, 0, item_types, 0, shopGroup0Item4Names.length);
                    break;
                case 5:
                    item_types = new String[shopGroup0Item5Names.length];
                    System.arraycopy(shopGroup0Item5Names, 0, item_types, 0, shopGroup0Item5Names.length);
                    break;
                case 6:
                    item_types = new String[shopGroup0Item6Names.length];
                    System.arraycopy(shopGroup0Item6Names, 0, item_types, 0, shopGroup0Item6Names.length);
                    break;
                case 7:
                    item_types = new String[shopGroup0Item7Names.length];
                    System.arraycopy(shopGroup0Item7Names, 0, item_types, 0, shopGroup0Item7Names.length);
                    break;
                case 8:
                    item_types = new String[shopGroup0Item8Names.length];
                    System.arraycopy(shopGroup0Item8Names, 0, item_types, 0, shopGroup0Item8Names.length);
                    break;
                case 9:
                    item_types = new String[shopGroup0Item9Names.length];
                    System.arraycopy(shopGroup0Item9Names, 0, item_types, 0, shopGroup0Item9Names.length);
                    break;
                case 10:
                    item_types = new String[shopGroup0Item10Names.length];
                    System.arraycopy(shopGroup0Item10Names, 0, item_types, 0, shopGroup0Item10Names.length);
                    break;
                case 11:
                    item_types = new String[shopGroup0Item11Names.length];
                    System.arraycopy(shopGroup0Item11Names, 0, item_types, 0, shopGroup0Item11Names.length);
                    break;
                case 12:
                    item_types = new String[shopGroup0Item12Names.length];
                    System.arraycopy(shopGroup0Item12Names, 0, item_types, 0, shopGroup0Item12Names.length);
                    break;
                case 13:
                    item_types = new String[shopGroup0Item13Names.length];
                    System.arraycopy(shopGroup0Item13Names, 0, item_types, 0, shopGroup0Item13Names.length);
                    break;
                case 14:
                    item_types = new String[shopGroup0Item14Names.length];
                    System.arraycopy(shopGroup0Item14Names, 0, item_types, 0, shopGroup0Item14Names.length);
                    break;
                case 15:
                    item_types = new String[shopGroup0Item15Names.length];
                    System.arraycopy(shopGroup0Item15Names, 0, item_types, 0, shopGroup0Item15Names.length);
                    break;
                case 16:
                    item_types = new String[shopGroup0Item16Names.length];
                    System.arraycopy(shopGroup0Item16Names, 0, item_types, 0, shopGroup0Item16Names.length);
                    break;
                // Cases 101 to 108 each read their own array, even though the constructor fills
                // all eight with the same 12 names. An edit to one of those fields shows up only
                // for its own storeID.
                case 101:
                    item_types = new String[shopGroup0Item101Names.length];
                    System.arraycopy(shopGroup0Item101Names, 0, item_types, 0, shopGroup0Item101Names.length);
                    break;
                case 102:
                    item_types = new String[shopGroup0Item102Names.length];
                    System.arraycopy(shopGroup0Item102Names, 0, item_types, 0, shopGroup0Item102Names.length);
                    break;
                case 103:
                    item_types = new String[shopGroup0Item103Names.length];
                    System.arraycopy(shopGroup0Item103Names, 0, item_types, 0, shopGroup0Item103Names.length);
                    break;
                case 104:
                    item_types = new String[shopGroup0Item104Names.length];
                    System.arraycopy(shopGroup0Item104Names, 0, item_types, 0, shopGroup0Item104Names.length);
                    break;
                case 105:
                    item_types = new String[shopGroup0Item105Names.length];
                    System.arraycopy(shopGroup0Item105Names, 0, item_types, 0, shopGroup0Item105Names.length);
                    break;
                case 106:
                    item_types = new String[shopGroup0Item106Names.length];
                    System.arraycopy(shopGroup0Item106Names, 0, item_types, 0, shopGroup0Item106Names.length);
                    break;
                case 107:
                    item_types = new String[shopGroup0Item107Names.length];
                    System.arraycopy(shopGroup0Item107Names, 0, item_types, 0, shopGroup0Item107Names.length);
                    break;
                case 108:
                    item_types = new String[shopGroup0Item108Names.length];
                    System.arraycopy(shopGroup0Item108Names, 0, item_types, 0, shopGroup0Item108Names.length);
                    break;
                // storeID -1 has no table of its own; floorID chooses between storeID 1's and
                // storeID 9's tables. floorID 7 gives the 8-name storeID 1 table and floorID 8
                // gives the 10-name storeID 9 table. A negative floorID counts as below 8.
                case -1:
                    if(floorID < 8) {
                        item_types = new String[shopGroup0Item1Names.length];
                        System.arraycopy(shopGroup0Item1Names, 0, item_types, 0, shopGroup0Item1Names.length);
                    } else {
                        item_types = new String[shopGroup0Item9Names.length];
                        System.arraycopy(shopGroup0Item9Names, 0, item_types, 0, shopGroup0Item9Names.length);
                    }
                    break;
                // storeID -10 uses the same floorID split and the same two tables as -1, so within
                // tab 0 the two IDs give identical lists.
                case -10:
                    if(floorID < 8) {
                        item_types = new String[shopGroup0Item1Names.length];
                        System.arraycopy(shopGroup0Item1Names, 0, item_types, 0, shopGroup0Item1Names.length);
                    } else {
                        item_types = new String[shopGroup0Item9Names.length];
                        System.arraycopy(shopGroup0Item9Names, 0, item_types, 0, shopGroup0Item9Names.length);
                    }
                    break;
                // Any other storeID, including 0 and 17 to 100, reaches here and keeps the
                // 100-null starting array.
                default:
                    break;
            }
        } else if(tab == 1) {
            // Same storeID layout as tab 0, but selecting tab 1 tables. The list length therefore
            // depends on storeID, since these tables range from 8 to 20 names.
            switch (storeID) {
                case 1:
                    item_types = new String[shopGroup1Item1Names.length];
                    System.arraycopy(shopGroup1Item1Names, 0, item_types, 0, shopGroup1Item1Names.length);
                    break;
                case 2:
                    item_types = new String[shopGroup1Item2Names.length];
                    System.arraycopy(shopGroup1Item2Names, 0, item_types, 0, shopGroup1Item2Names.length);
                    break;
                case 3:
                    item_types = new String[shopGroup1Item3Names.length];
                    System.arraycopy(shopGroup1Item3Names, 0, item_types, 0, shopGroup1Item3Names.length);
                    break;
                case 4:
                    item_types = new String[shopGroup1Item4Names.length];
                    System.arraycopy(shopGroup1Item4Names, 0, item_types, 0, shopGroup1Item4Names.length);
                    break;
                case 5:
                    item_types = new String[shopGroup1Item5Names.length];
                    System.arraycopy(shopGroup1Item5Names, 0, item_types, 0, shopGroup1Item5Names.length);
                    break;
                case 6:
                    item_types = new String[shopGroup1Item6Names.length];
                    System.arraycopy(shopGroup1Item6Names, 0, item_types, 0, shopGroup1Item6Names.length);
                    break;
                case 7:
                    item_types = new String[shopGroup1Item7Names.length];
                    System.arraycopy(shopGroup1Item7Names, 0, item_types, 0, shopGroup1Item7Names.length);
                    break;
                case 8:
                    item_types = new String[shopGroup1Item8Names.length];
                    System.arraycopy(shopGroup1Item8Names, 0, item_types, 0, shopGroup1Item8Names.length);
                    break;
                case 9:
                    item_types = new String[shopGroup1Item9Names.length];
                    System.arraycopy(shopGroup1Item9Names, 0, item_types, 0, shopGroup1Item9Names.length);
                    break;
                case 10:
                    item_types = new String[shopGroup1Item10Names.length];
                    System.arraycopy(shopGroup1Item10Names, 0, item_types, 0, shopGroup1Item10Names.length);
                    break;
                case 11:
                    item_types = new String[shopGroup1Item11Names.length];
                    System.arraycopy(shopGroup1Item11Names, 0, item_types, 0, shopGroup1Item11Names.length);
                    break;
                case 12:
                    item_types = new String[shopGroup1Item12Names.length];
                    System.arraycopy(shopGroup1Item12Names, 0, item_types, 0, shopGroup1Item12Names.length);
                    break;
                case 13:
                    item_types = new String[shopGroup1Item13Names.length];
                    System.arraycopy(shopGroup1Item13Names, 0, item_types, 0, shopGroup1Item13Names.length);
                    break;
                case 14:
                    item_types = new String[shopGroup1Item14Names.length];
                    System.arraycopy(shopGroup1Item14Names, 0, item_types, 0, shopGroup1Item14Names.length);
                    break;
                case 15:
                    item_types = new String[shopGroup1Item15Names.length];
                    System.arraycopy(shopGroup1Item15Names, 0, item_types, 0, shopGroup1Item15Names.length);
                    break;
                case 16:
                    item_types = new String[shopGroup1Item16Names.length];
                    System.arraycopy(shopGroup1Item16Names, 0, item_types, 0, shopGroup1Item16Names.length);
                    break;
                case 101:
                    item_types = new String[shopGroup1Item101Names.length];
                    System.arraycopy(shopGroup1Item101Names, 0, item_types, 0, shopGroup1Item101Names.length);
                    break;
                case 102:
                    item_types = new String[shopGroup1Item102Names.length];
                    System.arraycopy(shopGroup1Item102Names, 0, item_types, 0, shopGroup1Item102Names.length);
                    break;
                case 103:
                    item_types = new String[shopGroup1Item103Names.length];
                    System.arraycopy(shopGroup1Item103Names, 0, item_types, 0, shopGroup1Item103Names.length);
                    break;
                case 104:
                    item_types = new String[shopGroup1Item104Names.length];
                    System.arraycopy(shopGroup1Item104Names, 0, item_types, 0, shopGroup1Item104Names.length);
                    break;
                case 105:
                    item_types = new String[shopGroup1Item105Names.length];
                    System.arraycopy(shopGroup1Item105Names, 0, item_types, 0, shopGroup1Item105Names.length);
                    break;
                case 106:
                    item_types = new String[shopGroup1Item106Names.length];
                    System.arraycopy(shopGroup1Item106Names, 0, item_types, 0, shopGroup1Item106Names.length);
                    break;
                case 107:
                    item_types = new String[shopGroup1Item107Names.length];
                    System.arraycopy(shopGroup1Item107Names, 0, item_types, 0, shopGroup1Item107Names.length);
                    break;
                case 108:
                    item_types = new String[shopGroup1Item108Names.length];
                    System.arraycopy(shopGroup1Item108Names, 0, item_types, 0, shopGroup1Item108Names.length);
                    break;
                // floorID below 8 gives storeID 1's 11 names; 8 or more gives storeID 9's 14
                // names.
                case -1:
                    if(floorID < 8) {
                        item_types = new String[shopGroup1Item1Names.length];
                        System.arraycopy(shopGroup1Item1Names, 0, item_types, 0, shopGroup1Item1Names.length);
                    } else {
                        item_types = new String[shopGroup1Item9Names.length];
                        System.arraycopy(shopGroup1Item9Names, 0, item_types, 0, shopGroup1Item9Names.length);
                    }
                    break;
                // storeID -10 repeats the -1 branch exactly, so the two IDs give identical results
                // in tab 1 as well.
                case -10:
                    if(floorID < 8) {
                        item_types = new String[shopGroup1Item1Names.length];
                        System.arraycopy(shopGroup1Item1Names, 0, item_types, 0, shopGroup1Item1Names.length);
                    } else {
                        item_types = new String[shopGroup1Item9Names.length];
                        System.arraycopy(shopGroup1Item9Names, 0, item_types, 0, shopGroup1Item9Names.length);
                    }
                    break;
                // An unmatched tab 1 storeID also leaves the 100-null starting array.
                default:
                    break;
            }
        } else if(tab == 2) {
            // Tab 2 switch with the same case layout. Its tables hold 10 to 15 names.
            switch (storeID) {
                case 1:
                    item_types = new String[shopGroup2Item1Names.length];
                    System.arraycopy(shopGroup2Item1Names, 0, item_types, 0, shopGroup2Item1Names.length);
                    break;
                case 2:
                    item_types = new String[shopGroup2Item2Names.length];
                    System.arraycopy(shopGroup2Item2Names, 0, item_types, 0, shopGroup2Item2Names.length);
                    break;
                case 3:
                    item_types = new String[shopGroup2Item3Names.length];
                    System.arraycopy(shopGroup2Item3Names, 0, item_types, 0, shopGroup2Item3Names.length);
                    break;
                case 4:
                    item_types = new String[shopGroup2Item4Names.length];
                    System.arraycopy(shopGroup2Item4Names, 0, item_types, 0, shopGroup2Item4Names.length);
                    break;
                case 5:
                    item_types = new String[shopGroup2Item5Names.length];
                    System.arraycopy(shopGroup2Item5Names, 0, item_types, 0, shopGroup2Item5Names.length);
                    break;
                case 6:
                    item_types = new String[shopGroup2Item6Names.length];
                    System.arraycopy(shopGroup2Item6Names, 0, item_types, 0, shopGroup2Item6Names.length);
                    break;
                case 7:
                    item_types = new String[shopGroup2Item7Names.length];
                    System.arraycopy(shopGroup2Item7Names, 0, item_types, 0, shopGroup2Item7Names.length);
                    break;
                case 8:
                    item_types = new String[shopGroup2Item8Names.length];
                    System.arraycopy(shopGroup2Item8Names, 0, item_types, 0, shopGroup2Item8Names.length);
                    break;
                case 9:
                    item_types = new String[shopGroup2Item9Names.length];
                    System.arraycopy(shopGroup2Item9Names, 0, item_types, 0, shopGroup2Item9Names.length);
                    break;
                case 10:
                    item_types = new String[shopGroup2Item10Names.length];
                    System.arraycopy(shopGroup2Item10Names, 0, item_types, 0, shopGroup2Item10Names.length);
                    break;
                case 11:
                    item_types = new String[shopGroup2Item11Names.length];
                    System.arraycopy(shopGroup2Item11Names, 0, item_types, 0, shopGroup2Item11Names.length);
                    break;
                case 12:
                    item_types = new String[shopGroup2Item12Names.length];
                    System.arraycopy(shopGroup2Item12Names, 0, item_types, 0, shopGroup2Item12Names.length);
                    break;
                case 13:
                    item_types = new String[shopGroup2Item13Names.length];
                    System.arraycopy(shopGroup2Item13Names, 0, item_types, 0, shopGroup2Item13Names.length);
                    break;
                case 14:
                    item_types = new String[shopGroup2Item14Names.length];
                    System.arraycopy(shopGroup2Item14Names, 0, item_types, 0, shopGroup2Item14Names.length);
                    break;
                case 15:
                    item_types = new String[shopGroup2Item15Names.length];
                    System.arraycopy(shopGroup2Item15Names, 0, item_types, 0, shopGroup2Item15Names.length);
                    break;
                case 16:
                    item_types = new String[shopGroup2Item16Names.length];
                    System.arraycopy(shopGroup2Item16Names, 0, item_types, 0, shopGroup2Item16Names.length);
                    break;
                case 101:
                    item_types = new String[shopGroup2Item101Names.length];
                    System.arraycopy(shopGroup2Item101Names, 0, item_types, 0, shopGroup2Item101Names.length);
                    break;
                case 102:
                    item_types = new String[shopGroup2Item102Names.length];
                    System.arraycopy(shopGroup2Item102Names, 0, item_types, 0, shopGroup2Item102Names.length);
                    break;
                case 103:
                    item_types = new String[shopGroup2Item103Names.length];
                    System.arraycopy(shopGroup2Item103Names, 0, item_types, 0, shopGroup2Item103Names.length);
                    break;
                case 104:
                    item_types = new String[shopGroup2Item104Names.length];
                    System.arraycopy(shopGroup2Item104Names, 0, item_types, 0, shopGroup2Item104Names.length);
                    break;
                case 105:
                    item_types = new String[shopGroup2Item105Names.length];
                    System.arraycopy(shopGroup2Item105Names, 0, item_types, 0, shopGroup2Item105Names.length);
                    break;
                case 106:
                    item_types = new String[shopGroup2Item106Names.length];
                    System.arraycopy(shopGroup2Item106Names, 0, item_types, 0, shopGroup2Item106Names.length);
                    break;
                case 107:
                    item_types = new String[shopGroup2Item107Names.length];
                    System.arraycopy(shopGroup2Item107Names, 0, item_types, 0, shopGroup2Item107Names.length);
                    break;
                case 108:
                    item_types = new String[shopGroup2Item108Names.length];
                    System.arraycopy(shopGroup2Item108Names, 0, item_types, 0, shopGroup2Item108Names.length);
                    break;
                // floorID below 8 gives storeID 1's 15 names and 8 or more gives storeID 9's 15
                // names. The counts match but the names differ, so the list's size alone can't
                // show which table was loaded.
                case -1:
                    if(floorID < 8) {
                        item_types = new String[shopGroup2Item1Names.length];
                        System.arraycopy(shopGroup2Item1Names, 0, item_types, 0, shopGroup2Item1Names.length);
                    } else {
                        item_types = new String[shopGroup2Item9Names.length];
                        System.arraycopy(shopGroup2Item9Names, 0, item_types, 0, shopGroup2Item9Names.length);
                    }
                    break;
                // storeID -10 again repeats the -1 branch with the same two tab 2 tables.
                case -10:
                    if(floorID < 8) {
                        item_types = new String[shopGroup2Item1Names.length];
                        System.arraycopy(shopGroup2Item1Names, 0, item_types, 0, shopGroup2Item1Names.length);
                    } else {
                        item_types = new String[shopGroup2Item9Names.length];
                        System.arraycopy(shopGroup2Item9Names, 0, item_types, 0, shopGroup2Item9Names.length);
                    }
                    break;
                // An unmatched tab 2 storeID leaves the 100-null starting array, as in the other
                // tabs.
                default:
                    break;
            }
        } else if(tab == 3) {
            // Tab 3 has a single table, so storeID makes no difference here: case -10 and default
            // run the same copy, and floorID is never read. Unlike tabs 0 to 2, tab 3 never falls
            // back to the 100-null array.
            switch (storeID) {
                case -10:
                    item_types = new String[shopGroup3Names.length];
                    System.arraycopy(shopGroup3Names, 0, item_types, 0, shopGroup3Names.length);
                    break;
                default:
                    item_types = new String[shopGroup3Names.length];
                    System.arraycopy(shopGroup3Names, 0, item_types, 0, shopGroup3Names.length);
                    break;
            }
        }

        // Appends the chosen array's elements in index order, so list position i matches array
        // index i. Duplicates are not filtered, and null slots are added as null elements.
        for (int i = 0; i < item_types.length; ++i)
        {
            // add appends at the end. Because the list was cleared at the start, the first name
            // lands at index 0 and the final size equals item_types.length; for example, tab 1
            // with storeID 16 gives 20.
            loadedItemNames.add(item_types[i]);
        }
    }
}
