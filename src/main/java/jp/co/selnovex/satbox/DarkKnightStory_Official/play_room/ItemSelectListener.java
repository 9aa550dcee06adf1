package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;

/**
 * リストをタッチした際の动作
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener{
	/** 所持活动PlayRoomActivity */
	final PlayRoomActivity activity;
	/**
	 * Shared with the caller and indexed like ItemTable.stackableNames, so both need at least that many
	 * entries. flg is rewritten on every click.
	 */
	private final boolean[] flg;
	private final int[] mlistNum;
	/**
	 * Constructor
	 */
	ItemSelectListener(PlayRoomActivity activity, boolean[] flg, int[] mlistNum) {
		this.activity = activity;
		this.flg=flg;
		this.mlistNum=mlistNum;
		
    }
	
	/**
	 * リストをタッチ时
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		int i,j,k;
		int num=0;
		
		// フラグを初期状態にする
		for(i=0;i<ItemTable.stackableNames.length;i++){
			flg[i]=false;
		}
		
		// 表のアイテムは1つにまとめた表示用リストを作る
		List<String> clist = new ArrayList<String>();
		// Builds the displayed list. Names in ItemTable.stackableNames appear once, at their first
		// occurrence, and any other name appears every time.
		for(i=0;i<activity.roomView.getPlayerData().items.size();i++){
			boolean setflg=false;
			for(j=0;j<ItemTable.stackableNames.length;j++){
				if(activity.roomView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])){
					if(flg[j]==false){
						flg[j]=true;//存在する
						clist.add(activity.roomView.getPlayerData().items.get(i));
					}
					setflg=true;
				}
			}
			if(setflg==false){
				clist.add(activity.roomView.getPlayerData().items.get(i));
			}
		}
		
		activity.itemListView = ((ListView)parent);
		// まとめたアイテムの重複分だけ実際の位置をずらす
		if(position>0){
			num=0;
			// Converts the display position to an index in the full items list by adding
			// mlistNum[k]-1 for each grouped entry above it. With mlistNum 3 for A and display [A,
			// B], tapping B (1) gives 1 + 2 = 3.
			for(j=position-1;j>=0;j--){
				for(k=0;k<ItemTable.stackableNames.length;k++){
					if(clist.get(j).equals(ItemTable.stackableNames[k])){
						if(mlistNum[k] > 1){
							num=num+mlistNum[k]-1;
						}
					}
				}
			}
		}
		
		activity.pendingAction = num+position;
		// Read from activity.itemList at the display position, not from clist.
		activity.selectedName=(String) activity.itemList.get(position);
		int chaid[] = activity.roomView.getItemEffects().getItemStats(activity.selectedName);
		
		// For "忘却の湧水", only pendingAction and selectedName are set. Otherwise a first stat of 0
		// uses the item, and any other value shows its message.
		if(!activity.selectedName.equals("忘却の湧水")){
			if(chaid[0] == 0){
				
				//道具を使う
				PlayRoomActivity.showUseDialog(activity, activity.selectedName);
			}else{
				//メッセージを表示
				PlayRoomActivity.showPresentDialog(activity, activity.selectedName, chaid[0]);
			}
		}
	}
}
