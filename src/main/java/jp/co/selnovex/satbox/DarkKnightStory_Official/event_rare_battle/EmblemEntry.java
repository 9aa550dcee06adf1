/*
 * Immutable row data for one per-emblem ranking list: the rank within that emblem's list, the
 * name, the achievement index, the point total shown as the win count, and whether the row is the
 * local player's.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

public final class EmblemEntry
    implements Comparable
{
    private int rank;
    private int emblem;
    private String name;
    private int achieve;
    private int winCount;
    private boolean highlighted;

    public EmblemEntry(int rank, int emblem, String name, int achieve, int winCount, boolean highlighted)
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

    public final String getName()
    {
        return name;
    }

    /**
     * Every pair compares equal, so a stable sort leaves the list order unchanged.
     */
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
