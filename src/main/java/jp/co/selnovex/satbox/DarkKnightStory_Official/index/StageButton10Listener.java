package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.view.View;

/**
 * ステージ１０ボタンの実装クラス。
 *
 */
final class StageButton10Listener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    StageButton10Listener(IndexActivity activity) {
        // onClick passes 10 to showImage. A refusal leads to showNoLookDialog rather than hiding
        // the buttons.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // ステージの入場制限
        if(activity.playView.getIndexBossImage().showImage(10)) {
           // モードを切り替える
           activity.setBossButtonsVisibility(View.INVISIBLE);
        }
        else {
          // 入場不可
          IndexActivity.showNoLookDialog(activity);
        }
    }
}
