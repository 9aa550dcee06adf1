/*
 * Immutable value holder for one row of the emblem ranking, filled once by the constructor and
 * read through getters by RareBattleEmblemRankAdapter.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

public final class RareBattleEmblemRankEntry implements Comparable {
    private int rank;
    private int emblemIndex;
    private String playerName;
    private int achieveIndex;
    /**
     * The adapter shows this count with a P suffix.
     */
    private int winCount;
    /**
     * When true, the adapter gives the row a translucent grey background.
     */
    private boolean highlighted;

    public RareBattleEmblemRankEntry(int rank, int emblemIndex, String playerName, int achieveIndex, int winCount, boolean highlighted) {
        this.rank = rank;
        this.emblemIndex = emblemIndex;
        this.playerName = playerName;
        this.achieveIndex = achieveIndex;
        this.winCount = winCount;
        this.highlighted = highlighted;
    }

    public final int getRank() {
        return rank;
    }

    public final String getPlayerName() {
        return playerName;
    }

    /**
     * Index into Achievements.names, which the adapter uses without a range check.
     */
    public final int getAchieveIndex() {
        return achieveIndex;
    }

    public final int getWinCount() {
        return winCount;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    // All entries compare equal, so sorting keeps the given order
    @Override
    public final int compareTo(Object obj) {
        return 0;
    }
}
