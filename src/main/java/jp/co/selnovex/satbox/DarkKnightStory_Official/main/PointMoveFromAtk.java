/*
 * Click handler that moves one point from atkNum back to pointText, so their sum stays unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

final class PointMoveFromAtk implements android.view.View.OnClickListener {
    final MainActivity activity;

    PointMoveFromAtk(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int point = Integer.parseInt(activity.atkNum.getText().toString());
        // At zero nothing changes, which keeps atkNum from going negative; both fields must hold
        // integer text.
        if (point > 0) {
            point--;
            activity.atkNum.setText(String.valueOf(point));
            point = Integer.parseInt(activity.pointText.getText().toString());
            point++;
            activity.pointText.setText(String.valueOf(point));
        }
    }
}
