/*
 * Immutable record of one ranking row as parsed by ScoreFetchTask: a 0-based rank, game kind,
 * process value, date, player name and four numeric data fields.
 */
package jp.co.selnovex.satbox.ranking;

import java.util.Date;

public final class ScoreEntry
{
    /**
     * Index of the row in the response array, starting at 0.
     */
    private long		rank;
    private int			kindGames;
    private int			process;
    private Date		date;
    private String		name;
    /**
     * Boxed, but filled from primitive constructor arguments, so never null.
     */
    private Long		data1;
    private Long		data2;
    private Long		data3;
    private Long		data4;
    
    public ScoreEntry(final long rank, final int kindGames, final int process, final Date date, final String name, final long data1, final long data2, final long data3, final long data4)
	{
	    this.rank = rank;
	    this.kindGames = kindGames;
	    this.process = process;
	    this.date = date;
	    this.name = name;
	    this.data1 = data1;
	    this.data2 = data2;
	    this.data3 = data3;
	    this.data4 = data4;
	}
    
    public final Date getDate()
    {
        return this.date;
    }
    
	public final String getName()
	{
	    return this.name;
	}
	
	public final Long getData1()
	{
	    return this.data1;
	}
	
	public final Long getData2()
	{
	    return this.data2;
	}
	
	public final Long getData3()
	{
	    return this.data3;
	}
	
	public final Long getData4()
	{
	    return this.data4;
	}
}
