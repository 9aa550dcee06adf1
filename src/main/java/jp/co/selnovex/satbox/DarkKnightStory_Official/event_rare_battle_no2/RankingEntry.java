/*
 * Holds one immutable row of the overall ranking: the overall rank, the row type, name,
 * achievement index, points, and whether it is the player. compareTo reports every pair as equal.
 * RankingRowAdapter reads these values through the getters.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

public final class RankingEntry implements Comparable {

    private boolean highlighted;
    private int achieve;
    private String name;
    private int rank;
    private int type;
    private int winCount;

    public RankingEntry(int rank, int type, String name, int achieve, int winCount, boolean highlighted) {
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

    /**
     * The row type can be a base emblem type or the same type plus 4. RankingListCallback adds 4
     * when isEquipmentSetValid accepts the entry's weapon and armor codes.
     */
    public final int getType() {
        return type;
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
