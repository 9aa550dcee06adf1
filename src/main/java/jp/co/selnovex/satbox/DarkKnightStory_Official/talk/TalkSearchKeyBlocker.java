package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TalkSearchKeyBlocker implements DialogInterface.OnKeyListener {
    final TalkActivity activity;

    TalkSearchKeyBlocker(TalkActivity talkActivity) {
        activity = talkActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 84 is KeyEvent.KEYCODE_SEARCH. Returning true consumes that key, so the dialog ignores
        // it.
        return keyCode == 84;
    }
}
