package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.view.View;

/**
 * ステージ０ボタンの実装クラス。
 *
 */
final class StageButton0Listener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    StageButton0Listener(IndexActivity activity) {
        // onClick passes 0 to showImage. Success hides the buttons; failure calls showNoLookDialog.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // ステージの入場制限
        if(activity.playView.getIndexBossImage().showImage(0)) {
           // モードを切り替える
           activity.setBossButtonsVisibility(View.INVISIBLE);
        }
        else {
          // 入場不可
          IndexActivity.showNoLookDialog(activity);
        }
    }
}
