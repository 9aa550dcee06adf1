/*
 * Moves one point from the magic defence count back to the free points per click, both kept as
 * text in the activity's TextViews; the pair's sum is unchanged and magic defence stops at zero.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

/**
 * ステータス画面の振り分けボタンを押したときに発生するリスナ
 */

final class MagicDefenseToPointListener implements View.OnClickListener {
	final Tutorial_MainActivity activity;

	MagicDefenseToPointListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

        // 設定値を読み出し
        int value = Integer.parseInt(activity.mdefNumText.getText().toString());

        // 設定値を残りポイントへ戻す
        if (value > 0){
            value--;
            activity.mdefNumText.setText(String.valueOf(value));
            int point = Integer.parseInt(activity.pointText.getText().toString()) + 1;
            activity.pointText.setText(String.valueOf(point));
        }
    }
}
