/*
 * Handles the shop's save-and-exit button. A click while an item list is open only hides that
 * list. A later click writes the player's items, gold, gems, experience, level, hp and fairy
 * costume state to gamePrefs, then opens MainActivity or PlayRoomActivity and finishes the shop.
 * It reads and writes backPending, inSubView and keyLockCounter on the same ShopActivity as the
 * other shop listeners.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class ShopSaveAndExitClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopSaveAndExitClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.backPending)
            return;

        // An open item list is closed first; the shop is only left on a later click
        if (this.activity.inSubView) {
            this.activity.headFrame.setVisibility(View.INVISIBLE);
            this.activity.itemListView.setVisibility(View.INVISIBLE);
            this.activity.sortButton.setVisibility(View.INVISIBLE);
            // Records the first visible row in listTopPosition before the list is hidden; buy mode
            // writes the same field.
            this.activity.listTopPosition = this.activity.itemListView.getFirstVisiblePosition();
            this.activity.inSubView = false;

            return;
        }

        // The lock is tested only after the list-closing branch, so closing a list works even
        // while keyLockCounter is above zero.
        if (this.activity.keyLockCounter > 0)
            return;

        this.activity.keyLockCounter = 6;
        // Copies the player's items into the static ItemList.items, a list separate from the
        // player's, before saving them.
        ItemList.items = new ArrayList(this.activity.game.getPlayer().items);

        SharedPreferences.Editor saveSetting = this.activity.gamePrefs.edit();

        if (ItemList.items != null) {
            for (int i = 0; i < ItemList.items.size(); i++) {
                // Items are stored as Item0 to Item(n-1), with their count in ItemNum, so three
                // items give Item0, Item1, Item2 and ItemNum 3. Keys past that count from an
                // earlier, longer save are not removed here, so readers must stop at ItemNum.
                saveSetting.putString("Item" + String.valueOf(i), ItemList.items.get(i));
            }

            saveSetting.putInt("ItemNum", ItemList.items.size());
        }

        saveSetting.putInt("Money", this.activity.game.getPlayer().getGold());
        saveSetting.putInt("Coin", this.activity.game.getPlayer().getGems());
        saveSetting.putFloat("Exp", this.activity.game.getPlayer().getExp());
        saveSetting.putInt("Level", this.activity.game.getPlayer().getLevel());
        saveSetting.putInt("Hp", this.activity.game.getPlayer().getHp());
        saveSetting.putInt("FairyCostume", this.activity.game.getShopScene().getNameIndex());

        // Each costume flag, 1 through 12, is written only when true, so a false result leaves any
        // value already stored under that key unchanged.
        if (this.activity.game.getShopScene().hasCostume(1)) {
            saveSetting.putBoolean("FairyCosHaveFlg1", this.activity.game.getShopScene().hasCostume(1));
        }

        if (this.activity.game.getShopScene().hasCostume(2)) {
            saveSetting.putBoolean("FairyCosHaveFlg2", this.activity.game.getShopScene().hasCostume(2));
        }

        if (this.activity.game.getShopScene().hasCostume(3)) {
            saveSetting.putBoolean("FairyCosHaveFlg3", this.activity.game.getShopScene().hasCostume(3));
        }

        if (this.activity.game.getShopScene().hasCostume(4)) {
            saveSetting.putBoolean("FairyCosHaveFlg4", this.activity.game.getShopScene().hasCostume(4));
        }

        if (this.activity.game.getShopScene().hasCostume(5)) {
            saveSetting.putBoolean("FairyCosHaveFlg5", this.activity.game.getShopScene().hasCostume(5));
        }

        if (this.activity.game.getShopScene().hasCostume(6)) {
            saveSetting.putBoolean("FairyCosHaveFlg6", this.activity.game.getShopScene().hasCostume(6));
        }

        if (this.activity.game.getShopScene().hasCostume(7)) {
            saveSetting.putBoolean("FairyCosHaveFlg7", this.activity.game.getShopScene().hasCostume(7));
        }

        if (this.activity.game.getShopScene().hasCostume(8)) {
            saveSetting.putBoolean("FairyCosHaveFlg8", this.activity.game.getShopScene().hasCostume(8));
        }

        if (this.activity.game.getShopScene().hasCostume(9)) {
            saveSetting.putBoolean("FairyCosHaveFlg9", this.activity.game.getShopScene().hasCostume(9));
        }

        if (this.activity.game.getShopScene().hasCostume(10)) {
            saveSetting.putBoolean("FairyCosHaveFlg10", this.activity.game.getShopScene().hasCostume(10));
        }

        if (this.activity.game.getShopScene().hasCostume(11)) {
            saveSetting.putBoolean("FairyCosHaveFlg11", this.activity.game.getShopScene().hasCostume(11));
        }

        if (this.activity.game.getShopScene().hasCostume(12)) {
            saveSetting.putBoolean("FairyCosHaveFlg12", this.activity.game.getShopScene().hasCostume(12));
        }

        // commit writes synchronously, so the data is saved before the next screen starts.
        saveSetting.commit();

        @SuppressWarnings("unused") Intent exitIntent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        Intent homeIntent;

        // A backTarget of 0 returns to MainActivity, and any other value goes to PlayRoomActivity.
        if (this.activity.backTarget == 0) {
            homeIntent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        } else {
            homeIntent = new Intent(this.activity.getApplicationContext(), PlayRoomActivity.class);
        }

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        this.activity.startActivity(homeIntent);
        // Finishing after the next screen is started removes the shop from the back stack.
        this.activity.finish();
    }
}
