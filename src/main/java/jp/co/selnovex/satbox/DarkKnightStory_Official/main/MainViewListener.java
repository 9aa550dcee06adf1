/*
 * Callback contract through which MainView pushes events to its host screen. It carries a battle
 * start, requests for a notice or a sound by int index, and no-argument notices that player state,
 * the floor or events changed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * Events MainView reports to its screen (MainActivity registers a MainUiCallback).
 */
interface MainViewListener {
    void onBattleStart();

    void onNotify(int index);

    void onSound(int index);

    void onIndex(int levels);

    void onStatusChanged();

    void onItemsChanged();

    void onEquipmentChanged();

    void onMagicChanged();

    void onGoldChanged();

    void onLevelChanged();

    void onFloorChanged();

    void onEventChanged();

    void onRandomEvent();

    void onRestEvent();

    void onRecordFloor();

    void onFloorRecorded();
}
