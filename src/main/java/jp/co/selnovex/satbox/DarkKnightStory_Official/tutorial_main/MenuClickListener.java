/*
 * Decides what a tap on the message or menu area does. Checks run in order: advance the boss
 * dialogue while a fight is starting, leave phase 4 for exploration, or, outside tutorial mode 3,
 * step the tutorial according to its current stage.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

/**
 * コンテキストメニュー・ステータスメニューの項目の選択を判定するリスナ
 */

final class MenuClickListener implements View.OnClickListener {

	final Tutorial_MainActivity activity;

	MenuClickListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// メッセージ表示中はメッセージを進める
		if (activity.mainView.isFightStarted()) {

			if (activity.mainView.getTutorialController().nextBossLine()) {
				activity.mainView.finishFight();
			}
		} else if (activity.mainView.getPhase() == 4) {
			activity.mainView.resetToExplore();
		} else {

			// モード3以外の場合のみ処理
			if (activity.tutorialMode != 3){

				// 戦闘メッセージ中＆ボスでなければチュートリアル次項へ自動ジャンプ
				if (activity.mainView.getTutorialController().isAdvanceEnabled()){
					activity.runTutorialStep();
				} else {

					if (activity.mainView.getTutorialController().getStage() == TutorialStage.S_ESCAPE){

						// 設定を初期化
						activity.mainView.resetBattle();
						Tutorial_MainActivity.showEscapeDialog(activity);

						// フラグを設定
						activity.mainView.getMessageWindow().updateStory(false, true);

						// チュートリアル次項へ移動
						activity.advanceTutorial();
					}

					// The stage is read again for each check, so a stage changed by
					// advanceTutorial above is the one this check and the later checks see.
					if (activity.mainView.getTutorialController().getStage() == TutorialStage.S_HOME){

						// バーのリミッタが0以下の場合のみ処理を実行
						if (activity.barLimit <= 0){
							// barLimit acts as a cooldown. TimerHandler lowers it by one per tick,
							// so further taps at this stage are ignored for six ticks.
							activity.barLimit = 6;
							Tutorial_MainActivity.showThroneDialog(activity);
							activity.eventHandler.sendEmptyMessage(12);
						} else {
							return;
						}
					}

					if (activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP ||
							activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2 ||
							activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2){

                        // チュートリアル次項へ自動的に移動
                        activity.advanceTutorial();
					}
				}
			}
		}
	}
}
