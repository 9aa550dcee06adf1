/*
 * Advances the owner's text reveal by one step and then reposts itself on the owner's uiHandler
 * after revealDelay, so it repeats until it is removed from that handler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

//-------------------------------------------------------------------------------
//		リフレッシュ処理
//-------------------------------------------------------------------------------
final class PeriodicRefreshRunnable implements Runnable {
	
	// 本体を保持
	final RubyTextView	owner;
	
	PeriodicRefreshRunnable(RubyTextView owner){
		this.owner = owner;
	}
	@Override
	public final void run() {

		// 文字表示を進める
		owner.advanceReveal();
		// 次回分を設定する
		owner.uiHandler.postDelayed(this, owner.revealDelay);
	
	}
}
