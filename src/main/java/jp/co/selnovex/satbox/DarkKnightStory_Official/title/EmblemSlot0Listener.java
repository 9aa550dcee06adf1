package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.SharedPreferences;
import android.view.View;

final class EmblemSlot0Listener implements View.OnClickListener {
    final TitleActivity activity;

    EmblemSlot0Listener(TitleActivity a) {
        activity = a;
    }

    /**
     * Closes the picker and stores emblem 0 both in memory and in "Emblem", then calls
     * showEmblemConfirm.
     */
    public final void onClick(View v) {
        activity.emblemDialog.dismiss();
        activity.emblemIndex = 0;
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("Emblem", 0);
        editor.commit();
        TitleActivity.showEmblemConfirm(activity);
    }
}
