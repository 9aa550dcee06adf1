/*
 * Handles the elf screen's return button. If the sprite is visible, the button only closes it;
 * otherwise it saves HP and MP to preferences and starts IndexHomeActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;

final class ElfReturnClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    ElfReturnClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // While a preview is shown, this click only hides it and shows the buttons again.
        if (this.activity.playView.getElfSpriteRenderer().isVisible()) {
            this.activity.playView.getElfSpriteRenderer().hide();
            this.activity.setElfVisibility(View.VISIBLE);
            return;
        }
        // Saving happens only on the leaving path, never when a click just hides the sprite.
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putInt("MaxHp", this.activity.playView.getPlayerStatus().getMaxHp());
        editor.putInt("Hp", this.activity.playView.getPlayerStatus().getHp());
        editor.putInt("MaxMp", this.activity.playView.getPlayerStatus().getMaxMp());
        editor.putInt("Mp", this.activity.playView.getPlayerStatus().getMp());
        // commit writes synchronously, so the four values are stored before the next activity is
        // started.
        editor.commit();
        Intent intent = new Intent(this.activity.getApplicationContext(), IndexHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ChangeState 0 is passed to IndexHomeActivity as an extra.
        intent.putExtra("ChangeState", 0);
        this.activity.startActivity(intent);
        // finish runs after the start, so this screen is not left on the back stack.
        this.activity.finish();
    }
}
