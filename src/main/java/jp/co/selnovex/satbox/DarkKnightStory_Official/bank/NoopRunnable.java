/*
 * A Runnable that does nothing; BankView posts it while waiting between frames.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

final class NoopRunnable implements java.lang.Runnable {
	final BankView view;

	NoopRunnable(BankView view) {
		this.view = view;
	}

	@Override
	public final void run() {
	}
}
