/*
 * Row record for the battle-win ranking, read by BattleWinListAdapter.getView. It holds a rank, an
 * emblem index, a name and boxed win and lose counts.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class BattleWinEntry
	implements Comparable
{

	private int emblemIndex;
	private Long loseCount;
	private String name;
	private int rank;
	private Long winCount;

	public BattleWinEntry(int rank, int emblemIndex, String name, Long winCount, Long loseCount)
	{
		this.rank = rank;
		this.name = name;
		this.winCount = winCount;
		this.loseCount = loseCount;
		this.emblemIndex = emblemIndex;
	}

	/**
	 * Any index at or above DayListAdapter.emblems.length (8) is reset to 0 and stored back, so 9
	 * returns 0 on this and every later call. Negative values are returned unchanged.
	 */
	public int getEmblemIndex()
	{
		if(emblemIndex >= DayListAdapter.emblems.length)
			emblemIndex = 0;
		return emblemIndex;
	}

	public Long getLoseCount()
	{
		return loseCount;
	}

	public String getName()
	{
		return name;
	}

	public int getRank()
	{
		return rank;
	}

	public Long getWinCount()
	{
		return winCount;
	}

	@Override
	public int compareTo(Object obj)
	{
		return 0;
	}
}
