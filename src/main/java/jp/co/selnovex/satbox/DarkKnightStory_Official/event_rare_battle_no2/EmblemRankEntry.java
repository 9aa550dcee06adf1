package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

/**
 * One row of a per-emblem ranking. rank is the row's position inside that emblem's list.
 */
public final class EmblemRankEntry implements Comparable {

    private boolean highlighted;
    private int achieve;
    private String name;
    private int rank;
    private int type;
    private int winCount;

    public EmblemRankEntry(int i, int j, String s, int k, int l, boolean flag) {
        rank = i;
        type = j;
        name = s;
        achieve = k;
        winCount = l;
        highlighted = flag;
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

    /**
     * All entries compare as equal, so a stable sort leaves their order unchanged.
     */
    @Override
    public final int compareTo(Object obj) {
        return 0;
    }
}
