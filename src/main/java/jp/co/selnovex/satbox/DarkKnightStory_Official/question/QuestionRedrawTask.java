/*
 * Runnable that keeps a QuestionView reference; the view's render loop posts instances to its
 * Handler while waiting between frames.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.question;

// 再描画タスク
final class QuestionRedrawTask implements Runnable {

    // 対象のビュー
    final QuestionView view;

    // コンストラクタ
    QuestionRedrawTask(QuestionView view) {

        this.view = view;

    }

    @Override
    public final void run() {

    }

}
