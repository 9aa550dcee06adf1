package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

// ショップ画面 検索キー（keyCode 84）を消費してダイアログへ渡さない
final class ShopBackKeyListener implements DialogInterface.OnKeyListener {
    final Tutorial_ShopActivity activity;

    ShopBackKeyListener(Tutorial_ShopActivity host) {
        activity = host;
    }

    /**
     * Only the search key is consumed. Back and every other key get default handling.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
