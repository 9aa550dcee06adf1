/*
 * Handles the finished ranking query for the title screen's event area. On success it reads
 * charTask's results: with at least one entry it passes the first to
 * TitleActivity.showCheerResult, and with none it shows the fixed reward notice. On failure it
 * first stores dark_knight_title_cheer_check as false in the prefkey preferences, then shows the
 * same notice.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GachaPetApplication;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/**
 * Receives the ranking query result for the title's event area. The progress bar and event text
 * change only while the application behind ItemList.application reports isLoaded.
 */
final class EventRewardCallback implements
        jp.co.selnovex.satbox.ranking.ScoreCallback {
    final TitleActivity titleActivity;

    EventRewardCallback(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // A raw List read only after the query reports success; element 0 is cast to
            // ScoreEntry, so the entries must be of that type.
            List scoreEntries =
                    this.titleActivity.charTask.getResults();
            if (scoreEntries.size() == 0) {
                if (((GachaPetApplication)
                        ItemList.application.
                                getApplicationContext()).isLoaded == true) {
                    ((ProgressBar) this.titleActivity.
                            findViewById(R.id.title_event_progressBar)).
                            setVisibility(ProgressBar.GONE);
                    ((TextView) this.titleActivity.findViewById(R.id.event_text)).setText(
                            "第4回ダークバトルイベントの報酬を配布しました。「Battle」からご確認下さい。更新情報は[ i ]ボタンのインフォメーションから確認してください。");
                }
            } else {
                // Only the first entry is used; any further entries are ignored.
                TitleActivity.
                        showCheerResult(this.titleActivity,
                                (ScoreEntry) scoreEntries.get(0));
            }
        } else {
            // Written before the loading check, so the flag is cleared even when the views are
            // left untouched because loading has not finished.
            SharedPreferences.Editor editor =
                    ItemList.application.
                            getSharedPreferences("prefkey",
                                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("dark_knight_title_cheer_check",
                    false);
            // commit writes synchronously on this thread, so the flag is stored before any view is
            // updated.
            editor.commit();
            if (((GachaPetApplication)
                    ItemList.application.
                            getApplicationContext()).isLoaded == true) {
                ((ProgressBar) this.titleActivity.
                        findViewById(R.id.title_event_progressBar)).
                        setVisibility(ProgressBar.GONE);
                ((TextView) this.titleActivity.findViewById(R.id.event_text)).setText(
                        "第4回ダークバトルイベントの報酬を配布しました。「Battle」からご確認下さい。更新情報は[ i ]ボタンのインフォメーションから確認してください。");
            }
        }
    }
}
