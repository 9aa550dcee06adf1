/*
 * Game-wide flags kept on the application: GameLoop writes state, and MainActivity reads and
 * clears active.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

public final class GameFlags {

	public boolean active;
	public int state;
	public int nextState;
	
	public GameFlags() {
		
		this.active = false;
		this.state = 0;
		this.nextState = 1;
	}
	
}
