/*
 * Value object for one opponent from the ranking results: a name plus four numbers. Name,
 * appearance, stats and rank have getters. compareTo returns 0 for every pair, so a stable sort
 * leaves the entries in their existing order.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

public final class BattleRankEntry implements Comparable {
    private String name;
    private long firstCode;
    private long appearance;
    private long stats;
    private long rank;
    private int index;

    /**
     * Arguments arrive in server order: data1 to data4 of the score entry become firstCode,
     * appearance, stats and rank.
     */
    public BattleRankEntry(String name, long firstCode, long appearance, long stats, long rank) {
        this.index = 0;
        this.name = name;
        this.firstCode = firstCode;
        this.appearance = appearance;
        this.stats = stats;
        this.rank = rank;
    }

    public final String getName() {
        return this.name;
    }

    public final long getAppearance() {
        return this.appearance;
    }

    public final long getStats() {
        return this.stats;
    }

    @Override
    public final int compareTo(Object other) {
        return 0;
    }

    public final long getRank() {
        return this.rank;
    }
}
