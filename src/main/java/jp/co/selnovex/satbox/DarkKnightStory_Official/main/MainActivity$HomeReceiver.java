/*
 * Saves the player's game state to shared preferences when a broadcast arrives, then pauses both
 * music sources. It copies the player's items into the static ItemList.items and writes them under
 * numbered keys. It also stores stats, kill counts, fight and enemy data and the area position,
 * and commits all of it before pausing audio.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class MainActivity$HomeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivity$HomeReceiver(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        android.content.SharedPreferences.Editor edit = activity.prefs.edit();
        // A new ArrayList copy, so later changes to the player's list do not alter ItemList.items.
        ItemList.items = new ArrayList<String>(activity.playView.getPlayer().items);
        // Items are written as Item0, Item1 and so on, with ItemNum as the count; keys left from
        // an earlier, longer list are not removed, so ItemNum marks where the current entries end.
        for (int i = 0; i < ItemList.items.size(); i++) {
            edit.putString(
                    new StringBuilder("Item").append(String.valueOf(i))
                            .toString(),
                    ItemList.items.get(i));
        }
        edit.putInt("ItemNum", ItemList.items.size());
        edit.putInt("MaxHp", activity.playView.getPlayer().getMaxHp());
        edit.putInt("Hp", activity.playView.getPlayer().getHp());
        edit.putInt("MaxMp", activity.playView.getPlayer().getMaxMp());
        edit.putInt("Mp", activity.playView.getPlayer().getMp());
        edit.putFloat("Exp", activity.playView.getPlayer().getExp());
        edit.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        edit.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        edit.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        edit.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        edit.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
        edit.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
        // The player's lives value is saved under the FairyPowder key.
        edit.putInt("FairyPowder", activity.playView.getPlayer().getLives());
        edit.putBoolean("FightFlg", activity.fighting);
        edit.putString("PresentEnemy", activity.playView.getEnemy().getName());
        edit.putInt("Stage", activity.playView.getArea().getStage());
        // The area number goes under WorldArea outside normal areas and under Area inside them;
        // stage -10 also writes it as EventArea, and stage -1 as EndlessArea.
        if (!activity.playView.getArea().isNormalArea()) {
            edit.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
        } else {
            edit.putInt("Area", activity.playView.getArea().getAreaNumber());
        }
        edit.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
        if (activity.playView.getArea().getStage() == -10) {
            edit.putInt("EventArea", activity.playView.getArea().getAreaNumber());
        }
        if (activity.playView.getArea().getStage() == -1) {
            edit.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
        }
        if (!activity.playView.getArea().isNormalArea()) {
            edit.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
        }
        edit.putInt("EndlessBg", activity.playView.getMapRenderer().getEndlessBg());
        // commit() writes synchronously, so the state is stored before the music pauses and before
        // the method returns.
        edit.commit();
        if (activity.bgmPlayer != null && activity.bgmPlayer.isPlaying()) {
            activity.bgmPlayer.pause();
        }
        activity.playView.pauseMusic();
    }
}
