/*
 * Click handler that spends one point from pointText by adding it to defNum, so their sum stays
 * unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

final class PointMoveToDef implements android.view.View.OnClickListener {
    final MainActivity activity;

    PointMoveToDef(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int point = Integer.parseInt(activity.pointText.getText().toString());
        // With no unspent points the click does nothing, so this handler cannot push pointText
        // below zero.
        if (point > 0) {
            point--;
            activity.pointText.setText(String.valueOf(point));
            point = Integer.parseInt(activity.defNum.getText().toString());
            point++;
            activity.defNum.setText(String.valueOf(point));
        }
    }
}
