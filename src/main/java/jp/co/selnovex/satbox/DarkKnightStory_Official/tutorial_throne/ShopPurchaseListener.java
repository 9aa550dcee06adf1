/*
 * Purchase confirm handler that inserts the item name at index 1 of the player's items. It then
 * resets the activity's elapsedTime, shows the dark elf's line and refreshes the throne layer.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShopPurchaseListener implements DialogInterface.OnClickListener {

    private final String itemName;
    private final boolean isJewelPack;
    final Tutorial_ThroneActivity parent;

    ShopPurchaseListener(final Tutorial_ThroneActivity activity, final String item)  {
        super();
        this.parent = activity;
        this.itemName = item;
        this.isJewelPack = false;
    }


    public final void onClick(DialogInterface dialog, int which)  {
        // One fixed item name skips the inventory change, but the reset, speech and refresh below
        // still run.
        if(!itemName.equals("\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc")) {
            if(isJewelPack) {
                if(itemName.equals("Jewel\u888b(3000Jw)")) {
                    parent.playView.getPlayer().addGold(3000);
                }
                if(itemName.equals("Jewel\u888b(6000Jw)")) {
                    parent.playView.getPlayer().addGold(6000);
                }
            } else {
                // Inserting at 1 leaves entry 0 in place and moves each later entry one index up.
                parent.playView.getPlayer().items.add(1, itemName);
            }
        }
        parent.elapsedTime = 0;
        parent.playView.getTutorialThroneOverlay().showSpeech(parent.getString(R.string.chara_dark_elf), parent.getString(R.string.throne_check_elf_6));
        parent.playView.getThroneLayer().refresh();
    }
}
