/*
 * Holds one ranking row: a rank number, a player name and a score, all set once in the
 * constructor; RankListAdapter reads the rank and name.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

public final class RankEntry
  implements Comparable
{
  private int rank;
  private String playerName;
  private int score;
  private int position;
  
  public RankEntry(int no, String name, int mHit)
  {
    this.rank = no;
    this.playerName = name;
    this.score = mHit;
    this.position = -1;
  }
  
  public final int getRank()
  {
    return this.rank;
  }
  
  public final String getPlayerName()
  {
    return this.playerName;
  }
  
  /**
   * Returns the score passed in as mHit.
   */
  public final int getWinCount()
  {
    return this.score;
  }
  
  @Override
  public final int compareTo(Object arg0)
  {
    return 0;
  }
}
