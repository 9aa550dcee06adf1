/*
 * Row record for the daily ranking, read by DayListAdapter.getView. It holds a rank, an emblem
 * index, a name, a year and day as strings, and a kill count.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class DayEntry
	implements Comparable
{

	private int count;
	private String day;
	private int emblemIndex;
	private String name;
	private int rank;
	private String year;
	private int kill;

	/**
	 * The arguments come in the order rank, emblemIndex, name, count, year, day, kill, which is
	 * not the order the fields are declared in.
	 */
	public DayEntry(int rank, int emblemIndex, String name, int count, String year, String day, int kill)
	{
		this.rank = rank;
		this.name = name;
		this.count = count;
		this.year = year;
		this.day = day;
		this.kill = kill;
		this.emblemIndex = emblemIndex;
	}

	/**
	 * Any index at or above the length of DayListAdapter.emblems (8) is replaced by 0 and stored,
	 * so 8 becomes 0 from then on.
	 */
	public int getEmblemIndex()
	{
		if(emblemIndex >= DayListAdapter.emblems.length)
			emblemIndex = 0;
		return emblemIndex;
	}

	public String getDay()
	{
		return day;
	}

	public int getKill()
	{
		return kill;
	}

	public String getName()
	{
		return name;
	}

	public int getRank()
	{
		return rank;
	}

	public String getYear()
	{
		return year;
	}

	@Override
	public int compareTo(Object obj)
	{
		return 0;
	}
}
