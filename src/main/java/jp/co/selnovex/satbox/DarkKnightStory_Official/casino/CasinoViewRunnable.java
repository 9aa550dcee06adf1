/*
 * A Runnable bound to a CasinoView whose run method does nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

final class CasinoViewRunnable implements Runnable {
	final CasinoView owner;
	
	CasinoViewRunnable(CasinoView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}
