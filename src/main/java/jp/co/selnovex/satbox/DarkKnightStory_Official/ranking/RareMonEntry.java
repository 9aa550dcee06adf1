/*
 * Row record for the rare-monster ranking, read by RareMonListAdapter.getView. It holds a rank, an
 * emblem index, a name, a level and a kill count as longs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class RareMonEntry
	implements Comparable
{

	private int emblemIndex;
	private long kill;
	private long level;
	private String name;
	private int rank;

	public RareMonEntry(int rank, int emblemIndex, String name, long level, long kill)
	{
		this.rank = rank;
		this.name = name;
		this.level = level;
		this.kill = kill;
		this.emblemIndex = emblemIndex;
	}

	/**
	 * An index at or above DayListAdapter.emblems.length (8) is reset to 0 and written back, so
	 * later calls also return 0.
	 */
	public int getEmblemIndex()
	{
		if(emblemIndex >= DayListAdapter.emblems.length)
			emblemIndex = 0;
		return emblemIndex;
	}

	public long getKill()
	{
		return kill;
	}

	public long getLevel()
	{
		return level;
	}

	public String getName()
	{
		return name;
	}

	public int getRank()
	{
		return rank;
	}

	@Override
	public int compareTo(Object obj)
	{
		return 0;
	}
}
