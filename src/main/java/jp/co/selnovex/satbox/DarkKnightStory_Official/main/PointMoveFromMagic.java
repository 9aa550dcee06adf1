/*
 * Click handler that moves one point from magicNum back to pointText, so their sum stays
 * unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

final class PointMoveFromMagic implements android.view.View.OnClickListener {
    final MainActivity activity;

    PointMoveFromMagic(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int point = Integer.parseInt(activity.magicNum.getText().toString());
        // At zero nothing changes, which keeps magicNum from going negative; both fields must hold
        // integer text.
        if (point > 0) {
            point--;
            activity.magicNum.setText(String.valueOf(point));
            point = Integer.parseInt(activity.pointText.getText().toString());
            point++;
            activity.pointText.setText(String.valueOf(point));
        }
    }
}
