/*
 * Background loop that wakes about every 500 ms while extraFlag is true. Each pass increments
 * extraCount and posts a one-coin countdown to dealHandler; interrupts are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

final
class BlackJackTimerRunnable implements Runnable {

	BlackJackTimerRunnable(BlackJack bj) {
		this.owner = bj;
	}

	
	public final
	void run() {
		while(this.owner.extraFlag){
			try{
				Thread.sleep(500L);
			}
			catch(InterruptedException ie){
			}
			this.owner.extraCount++;
			this.owner.dealHandler.post(new BlackJackCountdownRunnable(this));
		}
		return;
	}
	
	final
	BlackJack owner;
}
