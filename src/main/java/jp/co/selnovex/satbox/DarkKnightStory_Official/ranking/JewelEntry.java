/*
 * Row record for the jewel ranking, read by JewelListAdapter.getView. It holds a rank, an emblem
 * index, a name, a jewel amount and a level, stored as primitive longs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class JewelEntry
	implements Comparable
{

	private int emblemIndex;
	private long jewel;
	private long level;
	private String name;
	private int rank;

	public JewelEntry(int rank, int emblemIndex, String name, long jewel, long level)
	{
		this.rank = rank;
		this.name = name;
		this.jewel = jewel;
		this.level = level;
		this.emblemIndex = emblemIndex;
	}

	/**
	 * Indexes at or above DayListAdapter.emblems.length (8) are reset to 0 and saved back into the
	 * field. Lower values, including negative ones, are returned as they are.
	 */
	public int getEmblemIndex()
	{
		if(emblemIndex >= DayListAdapter.emblems.length)
			emblemIndex = 0;
		return emblemIndex;
	}

	public long getJewel()
	{
		return jewel;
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
