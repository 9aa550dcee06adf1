package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.Intent;

final class LongNameRetryListener implements DialogInterface.OnClickListener {
    final NameInputConfirmListener owner;

    LongNameRetryListener(NameInputConfirmListener o) {
        owner = o;
    }

    /**
     * Same restart as for an invalid name: start a new TitleActivity, clear app.isRunning, call
     * setExitRequested, then finish.
     */
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), TitleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        owner.activity.app.isRunning = false;
        TitleActivity.setExitRequested(owner.activity);
        owner.activity.finish();
    }
}
