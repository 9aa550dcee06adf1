/*
 * Consumes the search key in a dialog, and passes every other key on to normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDismissBlocker implements DialogInterface.OnKeyListener {
	final InfoActivity activity;
	
	SearchKeyDismissBlocker(InfoActivity infoActivity){
		activity = infoActivity;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 // 検索キーが押された時の処理
		 if ( keyCode == KeyEvent.KEYCODE_SEARCH ) {
	          // Returning true swallows the search key, and the false below lets the dialog treat
	          // other keys, such as back, as usual.
	          return true;
		 }
	     return false;
	}
}
