/*
 * Moves one unspent point into defence in the stat dialog. Like the attack listener, it parses the
 * pool and defence TextViews, adjusts them and rewrites both as text.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

// =============================================
// ステ振りダイアログ ポイント→防御力
// =============================================
final class PointToDefClickListener implements View.OnClickListener {
    final Tutorial_MainActivity activity;
    PointToDefClickListener(Tutorial_MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) {
        int p = Integer.parseInt(this.activity.pointText.getText().toString());
        // A click with zero points left changes nothing, so the pool never goes negative.
        if (p > 0) {
            int newP = p - 1;
            this.activity.pointText.setText(String.valueOf(newP));
            int def = Integer.parseInt(this.activity.defNumText.getText().toString()) + 1;
            this.activity.defNumText.setText(String.valueOf(def));
        }
    }
}
