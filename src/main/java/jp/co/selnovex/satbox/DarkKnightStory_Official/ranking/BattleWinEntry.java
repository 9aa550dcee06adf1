package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class BattleWinEntry
	implements Comparable
{

	private int emblemIndex;
	private Long loseCount;
	private String name;
	private int rank;
	private Long winCount;

	/**
	 * The argument order is rank, emblem index, name, wins, losses.
	 */
	public BattleWinEntry(int i, int j, String s, Long long1, Long long2)
	{
		rank = i;
		name = s;
		winCount = long1;
		loseCount = long2;
		emblemIndex = j;
	}

	/**
	 * An index of 8 or more is overwritten with 0; negative values pass through unchanged.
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

	/**
	 * Every entry compares equal, so a stable sort keeps the given order.
	 */
	@Override
	public int compareTo(Object obj)
	{
		return 0;
	}
}
