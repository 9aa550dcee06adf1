/*
 * Supplies one row per RoyalePerson to a list view: each row shows the rank followed by a period,
 * an emblem picture, the player's name, and the win count with a " pt" suffix. The constructor
 * fixes the row layout and gets a LayoutInflater. getView reuses a recycled row when one is passed
 * in and inflates a fresh one only otherwise, then overwrites that row's views from the item at
 * the same position.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public final class RoyalePersonAdapter extends ArrayAdapter {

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
    public RoyalePersonAdapter(Context context, List items) {
        // The same list goes to the superclass, so the adapter's row count matches items, which
        // getView indexes with the same position.
        super(context, R.layout.row_event_battle_royale_person, items);
        this.items = items;
        this.rowLayout = R.layout.row_event_battle_royale_person;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing no parent inflates a detached row; the ListView attaches the returned view
            // itself.
            convertView = inflater.inflate(rowLayout, null);
        }
        ImageView image;
        // 項目を利用して各コンポーネントに値を設定
        RoyalePerson item = (RoyalePerson) items.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.event_eb_p_text_rank_no);

        // For rank 3 this shows "3."; the doubled String.valueOf gives the same text as a single
        // call.
        textView.setText(String.valueOf(String.valueOf(item.getRank())) + ".");
        image = (ImageView) convertView.findViewById(R.id.event_bl_img_emblem_icon);
        // Emblem numbers 0 to 3 pick emblem1 to emblem4; any other value sets nothing here, so a
        // reused row keeps the background it had before.
        switch (item.getEmblem()) {
            case 0:
                image.setBackgroundResource(R.drawable.emblem1);
                break;
            case 1:
                image.setBackgroundResource(R.drawable.emblem2);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.emblem3);
                break;
            case 3:
                image.setBackgroundResource(R.drawable.emblem4);
                break;
        }
        textView = (TextView) convertView.findViewById(R.id.event_eb_p_text_player_name);
        textView.setText(item.getName());
        textView = (TextView) convertView.findViewById(R.id.event_eb_p_text_win_num);
        // A win number of 12 shows as "12 pt".
        textView.setText(String.valueOf(String.valueOf(item.getWinNum())) + " pt");
        return convertView;
    }
}
