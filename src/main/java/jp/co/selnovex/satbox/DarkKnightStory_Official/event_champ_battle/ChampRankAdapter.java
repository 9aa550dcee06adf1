/*
 * Supplies one row per ChampRankEntry for the champion ranking list, with getView filling in the
 * rank, emblem, name, title and win count from the entry at that position. The emblem and title
 * numbers are looked up in emblemIcons and Achievements.names with range checks, so an
 * out-of-range number shows a blank image or empty text rather than throwing. A recycled row is
 * reused when given and inflated only otherwise.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

public final class ChampRankAdapter extends ArrayAdapter {

    /**
     * 項目のリスト
     */
    private List items;
    /**
     * レイアウトファイル保持先
     */
    private LayoutInflater inflater;
    /**
     * 利用するレイアウト
     */
    private int rowLayout;

    /**
     * コンストラクタ
     *
     * @param context    コンテキスト
     * @param items リスト
     *
     * レイアウト ID 保持
     * レイアウトファイル保持先取得
     */
    public ChampRankAdapter(Context context, List items) {
        // The superclass holds the same list, which sets the row count that getView indexes into.
        super(context, R.layout.row_event_person_no1, items);
        this.items = items;
        this.rowLayout = R.layout.row_event_person_no1;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        //ビューの取得
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, null);
        }

        //リストのpositionの項目を取得
        ChampRankEntry user =(ChampRankEntry)items.get(position);

        //順位の表示処理
        ((TextView)convertView.findViewById(R.id.ranking_no)).setText(String.valueOf(user.getRank()));

        //紋章の表示処理
        int emblem = user.getEmblem();
        ((ImageView)convertView.findViewById(R.id.emblem)).setBackgroundResource(
                (emblem >= 0 && emblem < emblemIcons.length) ? emblemIcons[emblem] : 0);

        //名前の表示処理
        ((TextView)convertView.findViewById(R.id.player_name)).setText(user.getName());

        //称号の表示処理
        int achieve = user.getAchieve();
        ((TextView)convertView.findViewById(R.id.player_achieve)).setText(
                (achieve >= 0 && achieve < Achievements.names.length) ? Achievements.names[achieve] : "");

        //勝利数の表示処理
        ((TextView)convertView.findViewById(R.id.player_win_num)).setText(user.getWinNum()+"勝");

        //ビューを返す
        return convertView;
    }


    /**
     * Indexes 0 to 3 are the plain emblems and 4 to 7 their _dp forms. RankDataCallback adds 4 to
     * an entry's emblem when its equipment set is complete, so emblem 5 shows mini_emblem2_dp.
     */
    private int[] emblemIcons = {
            R.drawable.mini_emblem1,
            R.drawable.mini_emblem2,
            R.drawable.mini_emblem3,
            R.drawable.mini_emblem4,
            R.drawable.mini_emblem1_dp,
            R.drawable.mini_emblem2_dp,
            R.drawable.mini_emblem3_dp,
            R.drawable.mini_emblem4_dp};
}
