/*
 * Moves one point from attack back to the unspent pool in the stat dialog. Both counts live as
 * text in the activity's TextViews, so each click parses both, adjusts them and writes them back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

// =============================================
// ステ振りダイアログ 攻撃力→ポイント
// =============================================
final class PointFromAtkClickListener implements View.OnClickListener {
    final Tutorial_MainActivity activity;
    PointFromAtkClickListener(Tutorial_MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) {
        int atk = Integer.parseInt(this.activity.atkNumText.getText().toString());
        // Attack cannot go below zero, so a click at zero changes nothing; Integer.parseInt throws
        // if a TextView holds non-numeric text.
        if (atk > 0) {
            int newAtk = atk - 1;
            this.activity.atkNumText.setText(String.valueOf(newAtk));
            int p = Integer.parseInt(this.activity.pointText.getText().toString()) + 1;
            this.activity.pointText.setText(String.valueOf(p));
        }
    }
}
