/*
 * Immutable data for one row of the rare-battle ranking, set once in the constructor and read by
 * RareBattleRankAdapter.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

public final class RareBattleRankEntry implements Comparable {
    private int rank;
    /**
     * Position in the adapter's eight-entry emblem table, so it must be from 0 to 7.
     */
    private int emblemIndex;
    private String playerName;
    /**
     * Index into Achievements.names, which the adapter does not range-check.
     */
    private int achieveIndex;
    private int winCount;
    /**
     * When true, the adapter paints the row translucent grey.
     */
    private boolean highlighted;

    public RareBattleRankEntry(int rank, int emblemIndex, String playerName, int achieveIndex, int winCount, boolean highlighted) {
        this.rank = rank;
        this.emblemIndex = emblemIndex;
        this.playerName = playerName;
        this.achieveIndex = achieveIndex;
        this.winCount = winCount;
        this.highlighted = highlighted;
    }

    public final int getRank() { return rank; }
    public final int getEmblemIndex() {
        return emblemIndex;
    }
    public final String getPlayerName() { return playerName; }
    public final int getAchieveIndex() {
        return achieveIndex;
    }
    public final int getWinCount() {
        return winCount;
    }
    public final boolean isHighlighted() { return highlighted; }
    // All entries compare equal, so sorting keeps the given order
    @Override
    public final int compareTo(Object obj) {
        return 0;
    }
}
