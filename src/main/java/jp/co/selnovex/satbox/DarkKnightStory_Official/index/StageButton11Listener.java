package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.view.View;

/**
 * ステージ１１ボタンの実装クラス。
 *
 */
final class StageButton11Listener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    StageButton11Listener(IndexActivity activity) {
        // onClick passes 11 to showImage and hides the boss buttons only when entry is allowed.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // ステージの入場制限
        if(activity.playView.getIndexBossImage().showImage(11)) {
           // モードを切り替える
           activity.setBossButtonsVisibility(View.INVISIBLE);
        }
        else {
          // 入場不可
          IndexActivity.showNoLookDialog(activity);
        }
    }
}
