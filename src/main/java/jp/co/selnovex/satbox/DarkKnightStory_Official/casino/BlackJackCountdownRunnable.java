/*
 * Posted by the blackjack timer loop to subtract one coin on the handler's thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

final
class BlackJackCountdownRunnable implements Runnable {

	BlackJackCountdownRunnable(BlackJackTimerRunnable btr) {
		this.owner = btr;
	}
	

	public final
	void run() {
		this.owner.owner.coins--;
		return;
	}
	
	final
	BlackJackTimerRunnable owner;
}
