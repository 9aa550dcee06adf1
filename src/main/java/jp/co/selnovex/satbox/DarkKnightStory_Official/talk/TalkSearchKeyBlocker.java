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
        // Returning true consumes the search key, so the dialog ignores it.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
