/*
 * Row record for the world ranking, read by WorldListAdapter.getView. It holds a rank, an emblem
 * index, a name, an achievement title string and a boxed kill count.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

public final class WorldEntry
	implements Comparable
{

	private String achievement;
	private int emblemIndex;
	private Long kill;
	private String name;
	private int rank;

	public WorldEntry(int rank, int emblemIndex, String name, String achievement, Long kill)
	{
		this.rank = rank;
		this.name = name;
		this.achievement = achievement;
		this.kill = kill;
		this.emblemIndex = emblemIndex;
	}

	public String getAchievement()
	{
		return achievement;
	}

	/**
	 * Indexes at or above DayListAdapter.emblems.length (8) are replaced by 0 and stored, so the
	 * field changes on the first such call.
	 */
	public int getEmblemIndex()
	{
		if(emblemIndex >= DayListAdapter.emblems.length)
			emblemIndex = 0;
		return emblemIndex;
	}

	public Long getKill()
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

	@Override
	public int compareTo(Object obj)
	{
		return 0;
	}
}
