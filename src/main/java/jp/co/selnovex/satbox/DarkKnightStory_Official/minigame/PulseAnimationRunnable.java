/*
 * Every 50 ms, moves the owner's indicatorAlpha by lineLimit×32, redraws the owner's view and
 * reposts itself on animHandler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

//-------------------------------------------------------------------------------
//		パルス処理
//-------------------------------------------------------------------------------
final class PulseAnimationRunnable implements Runnable {
	
	// 本体を保持
	final RubyTextView	owner;
	
	PulseAnimationRunnable(RubyTextView owner){
		this.owner = owner;
	}

	@Override
	public final void run() {

		// インジケータの透明度を変更する
		owner.indicatorAlpha += owner.lineLimit * 32;
		
		// 透明度を範囲内に収め、増減を反転する
		if ( owner.indicatorAlpha > 255) {
			// lineLimit works as the direction here: 224+32=256 is clamped to 255 and the
			// direction turns to -1, and going below 0 clamps to 0 and turns it to +1.
			owner.indicatorAlpha = 255;
			owner.lineLimit = -1;
		}
		if ( owner.indicatorAlpha < 0) {
			owner.indicatorAlpha = 0;
			owner.lineLimit = 1;
		}

		// ビューを無効化して再描画させる
		owner.view.invalidate();

		// 次回の描画レートを設定する
		owner.animHandler.postDelayed(this, 50);
	}
}
