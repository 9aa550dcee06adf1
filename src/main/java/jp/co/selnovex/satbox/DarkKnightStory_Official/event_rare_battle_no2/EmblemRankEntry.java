/*
 * Holds one immutable row of an emblem ranking: the rank within that emblem's list, the type,
 * name, achievement index, points, and whether it is the player. compareTo treats every pair as
 * equal, so a stable sort keeps the entries in insertion order.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

public final class EmblemRankEntry implements Comparable {

    private boolean highlighted;
    private int achieve;
    private String name;
    private int rank;
    private int type;
    private int winCount;

    public EmblemRankEntry(int rank, int type, String name, int achieve, int winCount, boolean highlighted) {
        this.rank = rank;
        this.type = type;
        this.name = name;
        this.achieve = achieve;
        this.winCount = winCount;
        this.highlighted = highlighted;
    }

    public final int getAchieve() {
        return achieve;
    }

    public final String getName() {
        return name;
    }

    public final int getRank() {
        return rank;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final int getWinCount() {
        return winCount;
    }

    @Override
    public final int compareTo(Object obj) {
        return 0;
    }
}
