package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;

/**
 * <p>This class implements a {@link android.view.View.OnClickListener} that handles navigation
 * back to the home screen from the rare boss index view. When clicked, it either hides the boss
 * display (if visible) or saves player stats to SharedPreferences and returns to IndexHomeActivity.</p>
 */
final class ReturnHomeClickListener implements View.OnClickListener {

    /** Reference to the parent rare activity */
    final IndexRareActivity activity;

    /**
     * Constructs a new ReturnHomeClickListener.
     *
     * @param activity the parent IndexRareActivity
     */
    ReturnHomeClickListener(IndexRareActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the return button is clicked.
     * First checks if the boss display is visible:
     * - If visible, hides it and restores button visibility
     * - If hidden, saves player stats and navigates to home screen
     *
     * @param view the view that was clicked
     */
    @Override
    public final void onClick(View view) {
        // Check if the boss display is currently visible
        if (activity.playView.getRareBossImage().isVisible()) {
            // While a boss is on display, this button first closes it and brings the index buttons
            // back. Only a click with nothing shown leaves the screen.
            activity.playView.getRareBossImage().hide();
            activity.setButtonsVisibility(View.VISIBLE);
        } else {
            // Display is hidden, so save stats and navigate to home
            SharedPreferences.Editor editor = activity.prefkeyPrefs.edit();
            editor.putInt("MaxHp", activity.playView.getPlayerData().getMaxHp());
            editor.putInt("Hp", activity.playView.getPlayerData().getHp());
            editor.putInt("MaxMp", activity.playView.getPlayerData().getMaxMp());
            editor.putInt("Mp", activity.playView.getPlayerData().getMp());
            // commit() writes synchronously, so the four stats are stored before the home activity
            // is started below.
            editor.commit();

            // Navigate back to IndexHomeActivity
            Intent intent = new Intent(activity.getApplicationContext(), IndexHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ChangeState", 0);
            activity.startActivity(intent);
            // finish() removes this screen so it does not remain beneath the home screen.
            activity.finish();
        }
    }
}
