/*
 * Moves one unspent point into attack in the stat dialog. The pool and the attack count are read
 * as text from the activity's TextViews, adjusted and written back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

// =============================================
// ステ振りダイアログ ポイント→攻撃力
// =============================================
final class PointToAtkClickListener implements View.OnClickListener {
    final Tutorial_MainActivity activity;
    PointToAtkClickListener(Tutorial_MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) {
        int p = Integer.parseInt(this.activity.pointText.getText().toString());
        // The pool cannot go below zero, so a click with no points left does nothing; non-numeric
        // text makes Integer.parseInt throw.
        if (p > 0) {
            int newP = p - 1;
            this.activity.pointText.setText(String.valueOf(newP));
            int atk = Integer.parseInt(this.activity.atkNumText.getText().toString()) + 1;
            this.activity.atkNumText.setText(String.valueOf(atk));
        }
    }
}
