/*
 * Spends one free point on magic per click and refuses when no points remain; e.g. 1 free and 4
 * assigned become 0 and 5.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

/**
 * ステータス画面の振り分けボタンを押したときに発生するリスナ
 */

final class PointToMagicListener implements View.OnClickListener {
	final Tutorial_MainActivity activity;

	PointToMagicListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

        // 残りポイントを読み出し
        int point = Integer.parseInt(activity.pointText.getText().toString());

        // 魔力への割り振りを実行
        if (point > 0){
            point--;
            activity.pointText.setText(String.valueOf(point));
            int value = Integer.parseInt(activity.magicNumText.getText().toString()) + 1;
            activity.magicNumText.setText(String.valueOf(value));
        }
    }
}
