/*
 * Click handler that spends one point from pointText by adding it to magicNum, so their sum stays
 * unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

final class PointMoveToMagic implements android.view.View.OnClickListener {
    final MainActivity activity;

    PointMoveToMagic(MainActivity activity) {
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
            point = Integer.parseInt(activity.magicNum.getText().toString());
            point++;
            activity.magicNum.setText(String.valueOf(point));
        }
    }
}
