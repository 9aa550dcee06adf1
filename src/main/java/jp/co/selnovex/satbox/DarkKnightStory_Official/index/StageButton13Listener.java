package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.view.View;

/**
 * ステージ１３ボタンの実装クラス。
 *
 */
final class StageButton13Listener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    StageButton13Listener(IndexActivity activity) {
        // onClick passes 13 to showImage. Success hides the buttons; failure calls
        // showNoLookDialog.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // ステージの入場制限
        if(activity.playView.getIndexBossImage().showImage(13)) {
           // モードを切り替える
           activity.setBossButtonsVisibility(View.INVISIBLE);
        }
        else {
          // 入場不可
          IndexActivity.showNoLookDialog(activity);
        }
    }
}
