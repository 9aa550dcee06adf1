package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.view.View;

/**
 * ステージ１２ボタンの実装クラス。
 *
 */
final class StageButton12Listener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    StageButton12Listener(IndexActivity activity) {
        // onClick passes 12 to showImage. Entry rules live in the stage image, and a refusal calls
        // showNoLookDialog.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // ステージの入場制限
        if(activity.playView.getIndexBossImage().showImage(12)) {
           // モードを切り替える
           activity.setBossButtonsVisibility(View.INVISIBLE);
        }
        else {
          // 入場不可
          IndexActivity.showNoLookDialog(activity);
        }
    }
}
