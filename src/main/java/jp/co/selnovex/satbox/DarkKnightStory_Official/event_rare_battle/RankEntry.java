/*
 * Immutable row data for the overall ranking list: the overall rank, the emblem icon index, the
 * name, the achievement index, the point total shown as the win count, and whether it is the local
 * player's row.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

public final class RankEntry
    implements Comparable
{
    private int rank;
    /**
     * Index 0 to 7 into RankListAdapter.emblemIds; values 4 to 7 mean the base emblem plus a full
     * equipment set.
     */
    private int emblem;
    private String name;
    private int achieve;
    private int winCount;
    private boolean highlighted;

    public RankEntry(int rank, int emblem, String name, int achieve, int winCount, boolean highlighted)
    {
        this.rank = rank;
        this.emblem = emblem;
        this.name = name;
        this.achieve = achieve;
        this.winCount = winCount;
        this.highlighted = highlighted;
    }

    public final int getRank()
    {
        return rank;
    }

    public final int getEmblem()
    {
        return emblem;
    }

    public final String getName()
    {
        return name;
    }

    @Override
    public final int compareTo(Object obj)
    {
        return 0;
    }

    public final int getAchieve()
    {
        return achieve;
    }

    public final int getWinCount()
    {
        return winCount;
    }

    public final boolean isHighlighted()
    {
        return highlighted;
    }
}
