/*
 * Runs the game's item bank screen, which moves item names between the player's inventory and a
 * bank. Both live in the SharedPreferences file "prefkey": the inventory as "Item0".. with count
 * "ItemNum", the bank as "BankItem0".. with "BankItemNum". Every write here rewrites entries from
 * index 0 plus the count, so readers must stop at the count. onStart loads the inventory and stats
 * into bankView's player, caps stackable copies at 30 per name, moves items out toward a limit of
 * 30 kinds, then lists the bank with filter 1. Static helpers open deposit, withdraw and discard
 * dialogs for listeners that call back into the list builders and the bank writers.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class BankActivity extends BaseActivity {
	private MediaPlayer bgmPlayer;
    /**
     * Set in onCreate so that the first onResume after creation does not start the music; later
     * resumes restart it if it is paused.
     */
    private boolean skipResume;
    boolean busy;
    boolean keyEnabled;
    boolean listLoaded;
    boolean sortDescending;
    Button returnButton;
    Button buyButton;
    Button sortButton;
    Button sellButton;
    FrameLayout head;
    private View layout;
    private TextView label;
    private ImageView icon;
    
    /**
     * Inflated in onStart. Its player holds the inventory list and stats, and its item effects
     * give each name's type code, stats and description, which every list builder and dialog
     * reads.
     */
    BankView bankView;
    /**
     * Quantity view of whichever bank dialog was opened last. showDepositDialog and
     * showWithdrawDialog both reassign it and the four step buttons, so only one dialog's controls
     * are tracked at a time.
     */
    TextView quantityInput;
	
	int tab;
	/**
	 * buildList fills this with the filtered bank names. addItem and removeBankItems replace it
	 * with the full, unfiltered bank read from prefs, so its contents depend on which ran last.
	 */
	ArrayList bankItems;
	TextView bankText;
	
	/**
	 * onKeyDown ignores keys while this is above zero; onCreate and each handled key set it back
	 * to 6.
	 */
	int cooldown;
	private ProgressDialog progressDialog;
	int elapsedMinutes = 0;

	SharedPreferences prefs;
	
	TextView headline;
	ListView listView;
	/**
	 * Restored by setSelection: savedPosition for the bank list in buildList, scrollPosition for
	 * the inventory list in buildInventoryList.
	 */
	int savedPosition;
	int scrollPosition;
	
	Button itemModeButton;
	Button weaponModeButton;
	Button shieldModeButton;
	Button cosModeButton;
	Button plusPlusButton;
	Button minusMinusButton;
	Button plusButton;
	Button minusButton;
	AlertDialog discardDialog;
	AlertDialog withdrawDialog;
	
	/**
	 * Both handlers use messageWhat as their message code. onCreate posts one message to each, and
	 * onDestroy removes any that are still pending.
	 */
	Handler timerHandler = new TimerHandler(this);
	Handler timerHandler2 = new TimerHandler2(this);

	static int messageWhat = 1;
	
	/**
	 * Rebuilds the bank list from prefs for one filter. Mode 1 keeps types 1 and 3, mode 2 keeps 2
	 * and 4 to 7, and mode 3 keeps 9, 12 and 13. Mode 0 keeps every type not in those lists, and
	 * any other mode yields an empty list. The field tab, which names the filter shown, is never
	 * changed here.
	 */
	private void buildList(int mode){
		int k = 0;
		bankItems = new ArrayList();
		// The count key is read again on every pass, and a missing key yields 0 and an empty list.
		// A missing entry reads as null and is passed on as such.
		for (int i = 0; i < prefs.getInt("BankItemNum", 0); i++){
			String str = prefs.getString("BankItem" + String.valueOf(i), null);
			// This type code decides which filter keeps the name. Mode 0 keeps exactly the names
			// whose code falls in none of the other three filters.
			int type = bankView.getItemEffects().getItemValue(str);
			if (mode == 1){
				if (type == 1 || type == 3){
					bankItems.add(str);
				}
			}else if (mode == 2){
				if (type == 2 || type == 4|| type == 5|| type == 6|| type == 7){
					bankItems.add(str);
				}
			}else if (mode == 3){
				if (type == 9 || type == 12 || type == 13){
					bankItems.add(str);
				}
			}else if (mode == 0){
				if (type == 1 || type == 3 || type == 2 || type == 4|| type == 5|| type == 6|| type == 7 || type == 9 || type == 12 || type == 13){
					
				}else{
					bankItems.add(str);
				}
			}
		}
		
		// hasBeen[j] counts the copies of stackable name j in the filtered list, and called[j]
		// records whether its single row has been emitted. Both arrays are also handed to the
		// click listener.
		int[] hasBeen = new int[ItemTable.stackableItems.length];
	    boolean[] called = new boolean[ItemTable.stackableItems.length];
	    for (int m=0; m < ItemTable.stackableItems.length; m++){
	      hasBeen[m] = 0;
	      called[m] = false;
	    }
	    
	    
	    for (int i = 0; i < bankItems.size(); i++){
	      for (int j = 0; j < ItemTable.stackableItems.length; j++){
	        if (((String)bankItems.get(i)).equals(ItemTable.stackableItems[j])){
	          hasBeen[j] += 1;
	        }
	      }
	    }
	    
	    
		ArrayList listItem = new ArrayList();
		for (int i = 0; i < bankItems.size(); i++) {
            HashMap map = new HashMap();
            boolean bool1 = false;
			String bankItem = (String)bankItems.get(i);
			// A stackable name produces a row only at its first copy, labelled with its total.
			// Later copies find called[k] set and break with bool1 already true, so they add
			// nothing. Example: for [A, B, A] with only A stackable, the rows are "A(×2)" then
			// "B".
			for (k=0; k < ItemTable.stackableItems.length; k++){
				if (bankItem.equals(ItemTable.stackableItems[k])){
					bool1 = true;
					if (called[k]) break;
					called[k] = true;
					int[] status = bankView.getItemEffects().getItemStats(bankItem);
					
					// The icon follows status[0], refined by status[1] for some codes. A
					// combination with no matching branch leaves iconKey unset for that row.
					if (status[0] == 0){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
						}
						if (status[1] == 2){
							map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
						}
					}else if (status[0] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.weapon_icon));
					}else if (status[0] == 3){
						map.put("iconKey", Integer.valueOf(R.drawable.magic_icon));
					}else if (status[0] == 9){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}
					}else if (status[0] == 10){
						map.put("iconKey", Integer.valueOf(R.drawable.check_icon));
					}else if (status[0] == 2){
						map.put("iconKey", Integer.valueOf(R.drawable.shield_icon));
					}else if (status[0] == 4){
						map.put("iconKey", Integer.valueOf(R.drawable.helm_icon));
					}else if (status[0] == 5){
						map.put("iconKey", Integer.valueOf(R.drawable.armor_icon));
					}else if (status[0] == 6){
						map.put("iconKey", Integer.valueOf(R.drawable.gauntret_icon));
					}else if (status[0] == 7){
						map.put("iconKey", Integer.valueOf(R.drawable.boots_icon));
					}else if (status[0] == 11){
						map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
					}else if (status[0] == 12){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}	
					}else if (status[0] == 13){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}	
					}
					map.put("textKey", bankItem + "(×" + hasBeen[k] + ")");
					map.put("minitextKey", bankView.getItemEffects().getItemDescription(bankItem));	
					listItem.add(map);
					// The map is already in listItem, so this later put still reaches the adapter.
					map.put("pricetextKey", "");
					bool1 = true;
					break;
				}
			}
			// A name not in stackableItems gets one row per copy, with no count in its label.
			if (!bool1){
				int[] status = bankView.getItemEffects().getItemStats(bankItem);
				
				if (status[0] == 0){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
					}
					if (status[1] == 2){
						map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
					}
				} else if (status[0] == 1){
					map.put("iconKey", Integer.valueOf(R.drawable.weapon_icon));
				} else if (status[0] == 3){
					map.put("iconKey", Integer.valueOf(R.drawable.magic_icon));
				} else if (status[0] == 9){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}	
				} else if (status[0] == 10){
					map.put("iconKey", Integer.valueOf(R.drawable.check_icon));
				} else if (status[0] == 2){
					map.put("iconKey", Integer.valueOf(R.drawable.shield_icon));
				} else if (status[0] == 4){
					map.put("iconKey", Integer.valueOf(R.drawable.helm_icon));
				} else if (status[0] == 5){
					map.put("iconKey", Integer.valueOf(R.drawable.armor_icon));
				} else if (status[0] == 6){
					map.put("iconKey", Integer.valueOf(R.drawable.gauntret_icon));
				} else if (status[0] == 7){
					map.put("iconKey", Integer.valueOf(R.drawable.boots_icon));
				} else if (status[0] == 11){
					map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
				} else if (status[0] == 12){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}
				} else if (status[0] == 13){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}
				}
				map.put("textKey", bankItem);
				map.put("minitextKey", bankView.getItemEffects().getItemDescription(bankItem));	
				listItem.add(map);
				map.put("pricetextKey", "");
			}
		}
        
        
        // Binds the icon, name, description and price keys of each map to the four views of
        // shop_layout.
        SimpleAdapter mAdapter;
		if (mode == 0){
			
			mAdapter = 
	        	new SimpleAdapter(this, 
	        			listItem, 
	        			R.layout.shop_layout,
	        			new String[]{"iconKey","textKey","minitextKey", "pricetextKey"}, 
	        			new int[]{R.id.list_char,R.id.textview,R.id.minitextview, R.id.pricetextview}
	        	);
		
		}else{

			
			mAdapter = 
	        	new SimpleAdapter(this, 
	        			listItem, 
	        			R.layout.shop_layout,
	        			new String[]{"iconKey","textKey","minitextKey", "pricetextKey"}, 
	        			new int[]{R.id.list_char,R.id.textview,R.id.minitextview, R.id.pricetextview}
	        	);
		}
		// The selection restores savedPosition. The listener gets the same called and hasBeen
		// arrays; at this point called is true for every stackable name present in the list.
		listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        listView.setSelection(savedPosition);
        listView.setOnItemClickListener(new ItemClickListener(this, called, hasBeen));
	}
	   
	/**
	 * Appends one name to the stored bank. It reads every entry, adds the name at the end and
	 * rewrites all entries plus BankItemNum in one commit, leaving bankItems as the full bank.
	 * Each call is a full read and a synchronous commit, so moving n copies costs n commits.
	 */
	private void addItem(String name){
		bankItems = new ArrayList();
		for (int i = 0; i < prefs.getInt("BankItemNum", 0); i++){
			bankItems.add(prefs.getString("BankItem" + String.valueOf(i), null));
		}
		bankItems.add(name);
		List list = new ArrayList(bankItems);
		
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("BankItem" + String.valueOf(i), (String) list.get(i));
		}
		editor.putInt("BankItemNum", list.size());
		editor.commit();
	}

	/**
	 * Opens the deposit dialog for one held item. A status[0] of 100 shows only a warning. Any
	 * other code shows the bank_dialog view with three buttons; the yes listener gets the position
	 * and the name, the negative one the name. Exceptions while building or showing are logged,
	 * and the controls below are still wired.
	 */
	static void showDepositDialog(BankActivity activity, String name, int position){
		View view = LayoutInflater.from(activity).inflate(R.layout.bank_dialog,
				(ViewGroup) activity.findViewById(R.id.shop__sell_dialog));
		int[] status = activity.bankView.getItemEffects().getItemStats(name);
		try {
			if (status[0] == 100){
				new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u88c5\u5099\u3092\u5916\u3057\u3066\u304f\u3060\u3055\u3044\u3002")
					.setTitle(activity.getString(R.string.msg_warning))
					.show();
			}else{
				new AlertDialog.Builder(activity)
					.setView(view)
					.setOnKeyListener(new SearchKeyBackListener(activity))
					.setPositiveButton("\u306f\u3044", new PurchaseConfirmListener(activity, position, name))
					.setNeutralButton(activity.getString(R.string.msg_quit), null)
					.setNegativeButton("\u6368\u3066\u308b", new TransactionConfirmListener(activity, name))
					.setTitle(name)
					.show();
			}
		} catch (Exception e) {
			Log.e("BankActivity", "showDepositDialog", e);
		}
		// The held count from countItem becomes the upper bound for both increment listeners.
		// Wiring after show() works because the builder was given this same inflated view.
		int count = activity.bankView.getPlayer().countItem(name);
		activity.bankText = (TextView) view.findViewById(R.id.bank_text);
		activity.quantityInput = (TextView) view.findViewById(R.id.point);
		activity.plusButton = (Button) view.findViewById(R.id.plus_text);
		activity.minusButton = (Button) view.findViewById(R.id.minus_text);
		activity.plusPlusButton = (Button) view.findViewById(R.id.plus_plus_text);
		activity.minusMinusButton = (Button) view.findViewById(R.id.minus_minus_text);
		activity.quantityInput.setTextColor(Color.WHITE);
		activity.bankText.setText("\u5009\u5eab\u306b\u9810\u3051\u307e\u3059\u304b\uff1f");
		activity.plusButton.setOnClickListener(new IncrementOneListener(activity, count));
		activity.plusPlusButton.setOnClickListener(new IncrementTenCappedListener(activity, count));
		activity.minusButton.setOnClickListener(new DecrementOneListener(activity));
		activity.minusMinusButton.setOnClickListener(new BulkDecrementListener(activity));
	}

	/**
	 * Asks to confirm discarding count copies of name. The message embeds both values, and
	 * fromBank, name and count go to TradeConfirmListener for the yes button. The dialog is kept
	 * in discardDialog.
	 */
	static void showDiscardDialog(BankActivity activity, String name, int count, boolean fromBank){
		activity.discardDialog = new AlertDialog.Builder(activity)
			.setOnKeyListener(new SearchKeyCancelListener(activity))
			.setPositiveButton("\u306f\u3044", new TradeConfirmListener(activity, fromBank, name, count))
			.setNegativeButton(activity.getString(R.string.msg_quit), null)
			.setMessage(name + "\u3092" + count
					+ "\u500b\u6368\u3066\u307e\u3059\u3002\n\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f")
			.setTitle(activity.getString(R.string.msg_warning))
			.show();
	}

	// True when taking the item would go beyond 30 kinds in the inventory
	static boolean wouldExceedKindLimit(BankActivity activity, String name){
		int[] hasBeen = new int[ItemTable.stackableItems.length];
		boolean[] called = new boolean[ItemTable.stackableItems.length];
		for (int i = 0; i < ItemTable.stackableItems.length; i++){
			hasBeen[i] = 0;
			called[i] = false;
		}
		List kindNames = new ArrayList();
		for (int i = 0; i < activity.bankView.getPlayer().items.size(); i++){
			for (int j = 0; j < ItemTable.stackableItems.length; j++){
				if (activity.bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])){
					hasBeen[j] += 1;
				}
			}
		}
		// Kinds count each stackable name once plus every copy of a non-stackable name. Example:
		// inventory [A, A, B, B, C] with only A stackable counts 4.
		int count = 0;
		for (int i = 0; i < activity.bankView.getPlayer().items.size(); i++){
			boolean bool1 = false;
			for (int j = 0; j < ItemTable.stackableItems.length; j++){
				if (activity.bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])){
					if (!called[j]){
						called[j] = true;
						count++;
						kindNames.add(activity.bankView.getPlayer().items.get(i));
					}
					bool1 = true;
				}
			}
			if (!bool1){
				count++;
				kindNames.add(activity.bankView.getPlayer().items.get(i));
			}
		}
		Log.d("Count", "" + count);
		// At 30 or more kinds, a stackable name already held is allowed because it joins an
		// existing kind; any other name is refused. Below 30, every name is allowed.
		if (count >= 30){
			if (ItemTable.isStackable(name)){
				for (int i = 0; i < kindNames.size(); i++){
					if (name.equals(kindNames.get(i))){
						return false;
					}
				}
				return true;
			}
			return true;
		}
		return false;
	}

	// How many more of the item the inventory can hold
	static int getRemainingSpace(BankActivity activity, String name){
		// Stackable names report 30 minus the copies held, so 12 held gives 18 and 32 held gives
		// -2. Non-stackable names always report 30 without looking at the inventory.
		boolean stackable = false;
		for (int i = 0; i < ItemTable.stackableItems.length; i++){
			if (name.equals(ItemTable.stackableItems[i])){
				stackable = true;
				break;
			}
		}
		if (stackable){
			int count = 0;
			for (int i = 0; i < activity.bankView.getPlayer().items.size(); i++){
				if (name.equals(activity.bankView.getPlayer().items.get(i))){
					count++;
				}
			}
			return 30 - count;
		}
		return 30;
	}
	
	// Moves copies beyond 30 of a stackable item into the bank
    final void moveExcessToBank() {
        // hasBeen[j] counts the inventory copies of each stackable name before anything moves.
        int[] hasBeen = new int[ItemTable.stackableItems.length];
        boolean[] called = new boolean[ItemTable.stackableItems.length];
        for (int i = 0; i < ItemTable.stackableItems.length; i++){
          hasBeen[i] = 0;
          called[i] = false;
        }
        for (int i = 0; i < bankView.getPlayer().items.size(); i++){
          for (int j = 0; j < ItemTable.stackableItems.length; j++){
            if (bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])){
              hasBeen[j] += 1;
            }
          }
        }
      
        // Each stackable name is handled once, at its first index i. With k copies over 30, k - 30
        // are removed through removeItems, and getItemAt(i) is then appended to the bank k - 30
        // times. Example: 35 copies give 5 appends, each its own prefs commit.
        for (int i = 0; i < bankView.getPlayer().items.size(); i++){
          for (int j = 0; j < ItemTable.stackableItems.length; j++){
              if (bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j]) && !called[j]){
                called[j] = true;
                if (hasBeen[j] > 30){
                  int k = hasBeen[j];
                  bankView.getPlayer().removeItems(bankView.getPlayer().getItemAt(i), k - 30);
                  for (int l = 0; l < (k - 30); l++){
                    addItem(bankView.getPlayer().getItemAt(i));
                  }
                }
              }
          }
        }
        
        // Rewrites the inventory from index 0 plus ItemNum. Entries past the new count stay in
        // prefs but fall outside ItemNum.
        List list = new ArrayList(bankView.getPlayer().items);
		
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("Item" + String.valueOf(i), (String) list.get(i));
		}
		editor.putInt("ItemNum", list.size());
		editor.commit();
    }

	/**
	 * Takes up to count copies of name out of the stored bank. It reloads the bank and calls
	 * remove(Object) count times; each call drops the first equal entry and does nothing once none
	 * is left. Example: removing 5 from a bank holding 3 leaves none, with no error. The list and
	 * BankItemNum are then rewritten, and higher old keys fall out of range.
	 */
	static void removeBankItems(BankActivity activity, String name, int count){
		activity.bankItems = new ArrayList();
		for (int i = 0; i < activity.prefs.getInt("BankItemNum", 0); i++){
			activity.bankItems.add(activity.prefs.getString("BankItem" + String.valueOf(i), null));
		}
		for (int i = 0; i < count; i++){
			activity.bankItems.remove(name);
		}
		List list = new ArrayList(activity.bankItems);
		
		SharedPreferences.Editor editor = activity.prefs.edit();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("BankItem" + String.valueOf(i), (String) list.get(i));
		}
		editor.putInt("BankItemNum", list.size());
		editor.commit();
	}
   
    /**
     * True when item equals "E " followed by any equipmentNames entry. trimToLimit never moves
     * such names to the bank.
     */
    private static boolean isEventItem(String item){
    	boolean bool1 = false;
    	for (int i = 0; i < ItemTable.equipmentNames.length; i++){
    		if (item.equals("E " + ItemTable.equipmentNames[i]))
    			bool1 = true;
    	}
    	return bool1;
	}
    
	// Moves items into the bank until at most 30 kinds remain in the inventory
	private void trimToLimit(){
		int[] hasBeen = new int[ItemTable.stackableItems.length];
        boolean[] called = new boolean[ItemTable.stackableItems.length];
		for (int i = 0; i < ItemTable.stackableItems.length; i++){
			hasBeen[i] = 0;
			called[i] = false;
		}
		List deleteName = new ArrayList();
		List bankItemName = new ArrayList();
        for (int i = 0; i < bankView.getPlayer().items.size(); i++){
          for (int j = 0; j < ItemTable.stackableItems.length; j++){
            if (bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])){
              hasBeen[j] += 1;
            }
          }
        }
      
        // Counted the same way as in wouldExceedKindLimit. bankItemName holds one entry per
        // counted kind, so a non-stackable name appears once per copy.
        int count = 0;
        for (int i = 0; i < bankView.getPlayer().items.size(); i++){
          boolean bool1 = false;
          for (int j = 0; j < ItemTable.stackableItems.length; j++)
            if (bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j]))
            {
              if (!called[j]){
                called[j] = true;
                
                count++;
                bankItemName.add(bankView.getPlayer().items.get(i));
              }
              bool1 = true;
            }
          if (!bool1){
            count++;
            bankItemName.add(bankView.getPlayer().items.get(i));
          }
        }
        
        boolean[] delFlag = new boolean[bankItemName.size()];
        for (int i = 0; i < delFlag.length; i++){
        	delFlag[i] = false;
        }
        int del = 0;
        
        // Each pass moves the first entry that is not stackable, not an event item and not already
        // moved, via addItem, and lowers count by one. prev ends the loop once a pass moves
        // nothing, i.e. when only stackable or event entries remain, so count can stay above 30.
        // Example: 33 kinds with eligible entries at the front move three entries and stop at 30.
        int prev = -1;
        while (count > 30 && count != prev){
        	prev = count;
        	for (int k = 0; k < bankItemName.size(); k++){
    	        // The test does not depend on m. An eligible entry is taken on the first m, while
    	        // an ineligible one repeats the empty branch; with an empty stackableItems array,
    	        // nothing is ever moved.
    	        for (int m = 0; m < ItemTable.stackableItems.length; m++){
    	        	if (((ItemTable.isStackable((String)bankItemName.get(k)))
    	        			|| (isEventItem((String)bankItemName.get(k)))
    	        			|| (delFlag[k]))){
    	        		
    	        	}else{
						deleteName.add((String)bankItemName.get(k));
						addItem((String)bankItemName.get(k));
						count--;
						delFlag[k] = true;
						del = 1;
						break;
    	        	}
    	        }
    	        // del ends the scan over k after one move, so the while condition is checked again
    	        // before the next move.
    	        if (del == 1){
    	        	del = 0;
    	        	break;
    	        }
    	    }	
        }
        for (int l = 0; l < deleteName.size(); l++){
		Log.d("RemoveName.get(j)",  deleteName.get(l) + "");
        }
        // Moved names leave the inventory through remove(Object), which drops the first equal
        // entry each time a match is found.
        if (deleteName.size() > 0){
			for (int j = 0; j < bankView.getPlayer().items.size(); j++){ 
				for (int l = 0; l < deleteName.size(); l++){ 	
                    if (deleteName.get(l).equals(bankView.getPlayer().items.get(j))){
                        bankView.getPlayer().items.remove(deleteName.get(l));
                    }	
        	    }
	        }
        }

		// Saved the same way as in moveExcessToBank, after the moved names have left the player's
		// list.
		List list = new ArrayList(bankView.getPlayer().items);
		
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("Item" + String.valueOf(i), (String) list.get(i));
		}
		editor.putInt("ItemNum", list.size());
		editor.commit();
	}

	/**
	 * Package-level static entry to the private buildList for code that holds only the activity.
	 */
	static void refreshBankList(BankActivity activity, int mode){
		activity.buildList(mode);
	}

	// How many more of the item the inventory can hold (see getRemainingSpace)
	final int getItemCount(String name){
		return getRemainingSpace(this, name);
	}

	// Rebuilds the held-item list shown in the "In" view
	final void refreshInventory(){
		buildInventoryList(this);
	}

	/**
	 * Opens the bank_dialog view for a banked name and keeps it in withdrawDialog. Unlike the
	 * deposit dialog, this one is shown without a try block.
	 */
	static void showWithdrawDialog(BankActivity activity, String name){
		View view = LayoutInflater.from(activity).inflate(R.layout.bank_dialog,
				(ViewGroup) activity.findViewById(R.id.bank_dialog));
		activity.withdrawDialog = new AlertDialog.Builder(activity)
			.setView(view)
			.setOnKeyListener(new SearchKeyDismissListener(activity))
			.setPositiveButton(activity.getString(R.string.msg_yes), new DepositDialogListener(activity, name))
			.setNeutralButton(activity.getString(R.string.msg_no), null)
			.setNegativeButton("\u6368\u3066\u308b", new WithdrawDialogListener(activity, name))
			.setTitle(name)
			.show();
		// The bank count from countBankItem is the upper bound for both increment listeners. The
		// quantity fields are reassigned as in showDepositDialog, replacing any earlier dialog's
		// controls.
		int limit = activity.bankView.getPlayer().countBankItem(name);
		activity.bankText = (TextView) view.findViewById(R.id.bank_text);
		activity.quantityInput = (TextView) view.findViewById(R.id.point);
		activity.plusButton = (Button) view.findViewById(R.id.plus_text);
		activity.minusButton = (Button) view.findViewById(R.id.minus_text);
		activity.plusPlusButton = (Button) view.findViewById(R.id.plus_plus_text);
		activity.minusMinusButton = (Button) view.findViewById(R.id.minus_minus_text);
		activity.quantityInput.setTextColor(Color.WHITE);
		activity.bankText.setText("\u5009\u5eab\u304b\u3089\u5f15\u304d\u51fa\u3057\u307e\u3059\u304b\uff1f");
		activity.plusButton.setOnClickListener(new CountIncrementListener(activity, name, limit));
		activity.plusPlusButton.setOnClickListener(new BulkIncrementListener(activity, name, limit));
		activity.minusButton.setOnClickListener(new DecrementQuantityListener(activity));
		activity.minusMinusButton.setOnClickListener(new BulkDecrementFloorListener(activity));
	}

	/**
	 * Package-level static entry to the private addItem: one name is appended and the bank is
	 * committed.
	 */
	static void storeItem(BankActivity activity, String name){
		activity.addItem(name);
	}

	/**
	 * Builds the inventory list the same way buildList builds the bank list, with each stackable
	 * name collapsed into one counted row. Here the icon is chosen by getType rather than
	 * status[0], and scrolling is restored from scrollPosition.
	 */
	static void buildInventoryList(BankActivity activity){
		// Unlike buildList, no filter applies: every held name is listed, and rows are handled by
		// ItemAmountClickListener.
		ArrayList listItem = new ArrayList();
		int[] hasBeen = new int[ItemTable.stackableItems.length];
		boolean[] called = new boolean[ItemTable.stackableItems.length];
		for (int i = 0; i < ItemTable.stackableItems.length; i++){
			hasBeen[i] = 0;
			called[i] = false;
		}
		for (int i = 0; i < activity.bankView.getPlayer().items.size(); i++){
			for (int j = 0; j < ItemTable.stackableItems.length; j++){
				if (activity.bankView.getPlayer().items.get(i).equals(ItemTable.stackableItems[j])){
					hasBeen[j] += 1;
				}
			}
		}
		for (int i = 0; i < activity.bankView.getPlayer().items.size(); i++) {
			HashMap map = new HashMap();
			boolean bool1 = false;
			String itemName = activity.bankView.getPlayer().getItemAt(i);
			for (int k = 0; k < ItemTable.stackableItems.length; k++){
				if (itemName.equals(ItemTable.stackableItems[k])){
					bool1 = true;
					if (called[k]) break;
					called[k] = true;
					int[] status = activity.bankView.getItemEffects().getItemStats(itemName);
					// The type code picks the icon, and status is still read for the status[1]
					// refinement.
					int type = activity.bankView.getItemEffects().getItemValue(itemName);
					
					if (type == 0){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
						}
						if (status[1] == 2){
							map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
						}
					}else if (type == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.weapon_icon));
					}else if (type == 3){
						map.put("iconKey", Integer.valueOf(R.drawable.magic_icon));
					}else if (type == 9){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}
					}else if (type == 10){
						map.put("iconKey", Integer.valueOf(R.drawable.check_icon));
					}else if (type == 2){
						map.put("iconKey", Integer.valueOf(R.drawable.shield_icon));
					}else if (type == 4){
						map.put("iconKey", Integer.valueOf(R.drawable.helm_icon));
					}else if (type == 5){
						map.put("iconKey", Integer.valueOf(R.drawable.armor_icon));
					}else if (type == 6){
						map.put("iconKey", Integer.valueOf(R.drawable.gauntret_icon));
					}else if (type == 7){
						map.put("iconKey", Integer.valueOf(R.drawable.boots_icon));
					}else if (type == 11){
						map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
					}else if (type == 12){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}
					}else if (type == 13){
						if (status[1] == 0){
							map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
						}
						if (status[1] == 1){
							map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
						}
					}
					map.put("textKey", itemName + "(×" + hasBeen[k] + ")");
					map.put("minitextKey", activity.bankView.getItemEffects().getItemDescription(itemName));
					listItem.add(map);
					map.put("pricetextKey", "");
					break;
				}
			}
			if (!bool1){
				int[] status = activity.bankView.getItemEffects().getItemStats(itemName);
				int type = activity.bankView.getItemEffects().getItemValue(itemName);
				
				if (type == 0){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
					}
					if (status[1] == 2){
						map.put("iconKey", Integer.valueOf(R.drawable.set_icon));
					}
				} else if (type == 1){
					map.put("iconKey", Integer.valueOf(R.drawable.weapon_icon));
				} else if (type == 3){
					map.put("iconKey", Integer.valueOf(R.drawable.magic_icon));
				} else if (type == 9){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}
				} else if (type == 10){
					map.put("iconKey", Integer.valueOf(R.drawable.check_icon));
				} else if (type == 2){
					map.put("iconKey", Integer.valueOf(R.drawable.shield_icon));
				} else if (type == 4){
					map.put("iconKey", Integer.valueOf(R.drawable.helm_icon));
				} else if (type == 5){
					map.put("iconKey", Integer.valueOf(R.drawable.armor_icon));
				} else if (type == 6){
					map.put("iconKey", Integer.valueOf(R.drawable.gauntret_icon));
				} else if (type == 7){
					map.put("iconKey", Integer.valueOf(R.drawable.boots_icon));
				} else if (type == 11){
					map.put("iconKey", Integer.valueOf(R.drawable.item_icon));
				} else if (type == 12){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}
				} else if (type == 13){
					if (status[1] == 0){
						map.put("iconKey", Integer.valueOf(R.drawable.heart_icon));
					}
					if (status[1] == 1){
						map.put("iconKey", Integer.valueOf(R.drawable.cos_icon));
					}
				}
				map.put("textKey", itemName);
				map.put("minitextKey", activity.bankView.getItemEffects().getItemDescription(itemName));
				listItem.add(map);
				map.put("pricetextKey", "");
			}
		}
		
		SimpleAdapter mAdapter = 
			new SimpleAdapter(activity, 
					listItem, 
					R.layout.shop_layout,
					new String[]{"iconKey","textKey","minitextKey", "pricetextKey"}, 
					new int[]{R.id.list_char,R.id.textview,R.id.minitextview, R.id.pricetextview}
			);
		activity.listView = (ListView)activity.findViewById(R.id.listview);
		activity.listView.setAdapter(mAdapter);
		// Restores scrollPosition, not the bank list's savedPosition.
		activity.listView.setSelection(activity.scrollPosition);
		activity.listView.setOnItemClickListener(new ItemAmountClickListener(activity, called, hasBeen));
	}

	/**
	 * Shows a warning that cannot be cancelled, with a single OK button. A failure while building
	 * or showing it is logged instead of thrown.
	 */
	static void showKindLimitAlert(BankActivity activity){
		try {
			new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyListener(activity))
				.setPositiveButton("OK", null)
				.setMessage("\u30a2\u30a4\u30c6\u30e0\u306f30\u7a2e\u985e\u307e\u3067\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
				.show();
		} catch (Exception e) {
			Log.e("BankActivity", "showKindLimitAlert", e);
		}
	}

	/**
	 * Same form as showKindLimitAlert, with its own message and key listener.
	 */
	static void showCountLimitAlert(BankActivity activity){
		try {
			new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyListener2(activity))
				.setPositiveButton("OK", null)
				.setMessage("1\u3064\u306e\u30a2\u30a4\u30c6\u30e0\u306f30\u500b\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
				.show();
		} catch (Exception e) {
			Log.e("BankActivity", "showCountLimitAlert", e);
		}
	}
	
    @Override
    public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // Only flags and timers are set here. The layout, views, player and lists are built in
        // onStart, so they are rebuilt on every start.
        skipResume = true;
        bgmPlayer = null;
        busy = false;
        keyEnabled = true;
        listLoaded = false;
        // A nonzero cooldown makes onKeyDown swallow keys right after creation.
        cooldown = 6;
        tab = 1;
        this.timerHandler.sendEmptyMessage(messageWhat);
        this.timerHandler2.sendEmptyMessage(messageWhat);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		/*MenuInflaterを使用しXMLからMenuを読み出し */
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy (){
        super.onDestroy();
        // Pending timer messages are dropped so they are not delivered after destruction.
        timerHandler.removeMessages(messageWhat);
        timerHandler2.removeMessages(messageWhat);
        // The music is stopped only if it is playing, then always released and cleared.
        if (bgmPlayer != null){
            if (bgmPlayer.isPlaying()){
                bgmPlayer.stop();
            }
            bgmPlayer.release();
            bgmPlayer = null;		
        }
        
        if (progressDialog != null) progressDialog.dismiss();
        // Each view's background is detached and its reference dropped, so these fields no longer
        // keep the drawables alive.
        if (returnButton != null) {
        	returnButton.setBackgroundDrawable(null);
        	returnButton = null;
        }
        if (buyButton != null) {
        	buyButton.setBackgroundDrawable(null);
        	buyButton = null;
        }
        if (sellButton != null) {
        	sellButton.setBackgroundDrawable(null);
        	sellButton = null;
        }
        
        if (headline != null) {
        	headline.setBackgroundDrawable(null);
        	headline = null;
        }
        
        if (head != null) {
        	head.setBackgroundDrawable(null);
        	head = null;
        }
        if (sortButton != null) {
        	sortButton.setBackgroundDrawable(null);
        	sortButton = null;
        }
        if (icon != null) {
        	icon.setBackgroundDrawable(null);
        	icon = null;
        }
        if (label != null) {
        	label.setBackgroundDrawable(null);
        	label = null;
        }
        if (itemModeButton != null) {
        	itemModeButton.setBackgroundDrawable(null);
        	itemModeButton = null;
        }
        if (weaponModeButton != null) {
        	weaponModeButton.setBackgroundDrawable(null);
        	weaponModeButton = null;
        }
        if (shieldModeButton != null) {
        	shieldModeButton.setBackgroundDrawable(null);
        	shieldModeButton = null;
        }
        if (cosModeButton != null) {
        	cosModeButton.setBackgroundDrawable(null);
        	cosModeButton = null;
        }
        
		
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
    	// While cooldown is positive, every key is consumed with no action. Otherwise cooldown is
    	// reset to 6 before the key is examined, so even a key passed on to super starts a new
    	// wait.
    	if (cooldown > 0){
    		return handled;
    	}
      	cooldown = 6;
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
        	SharedPreferences.Editor editor;
	        // The back key copies the inventory into the static ItemList.items and writes it with
	        // money, coins, exp, level and hp to prefs. It then opens ReceptionActivity and
	        // finishes this activity.
	        jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items = new ArrayList(bankView.getPlayer().items);
			editor = prefs.edit();
		    
			if(jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items != null){
	        	for(int i = 0; i < jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.size(); i++){
			        editor.putString("Item" + String.valueOf(i) , jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.get(i));
				}
		        editor.putInt("ItemNum", jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.size());
	        }
	    
			editor.putInt("Money", bankView.getPlayer().getGold());
			editor.putInt("Coin", bankView.getPlayer().getGems());
			editor.putFloat("Exp", bankView.getPlayer().getExp());
			editor.putInt("Level", bankView.getPlayer().getLevel());
			editor.putInt("Hp", bankView.getPlayer().getHp());
			editor.commit();

          	Intent intent = new Intent(getApplicationContext(), ReceptionActivity.class);
          	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          	startActivity(intent);
          	finish();

		}else
			handled = super.onKeyDown(keyCode, event);
		
		return handled;
		
		
	}
	
	@Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item){
		// The base call's result is returned whatever item was chosen.
		boolean handled = super.onMenuItemSelected(featureId, item);
		SharedPreferences.Editor editor;
		getSharedPreferences("prefkey", MODE_PRIVATE);
		if (item.getItemId() == R.id.menu_config)
		{
          	Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
          	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          	startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_apk)
		{
			// Sets the Achieve32 flag before opening a web page through ACTION_VIEW.
			editor = prefs.edit();
			editor.putBoolean("Achieve32", true);
			editor.commit();
		  	Uri uri = Uri.parse("http://studio.example/index.php/moreapp");
		  	startActivity(new Intent(Intent.ACTION_VIEW, uri));		
		}
		else if (item.getItemId() == R.id.menu_hp)
		{
		  	Uri uri = Uri.parse("http://www.studio.example/games/");
		  	startActivity(new Intent(Intent.ACTION_VIEW, uri));		
		}
		else if (item.getItemId() == R.id.menu_help)
		{
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_end)
		{
	        // Saves the same inventory and stats as the back key, then finishes without starting
	        // another screen.
	        jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items = new ArrayList(bankView.getPlayer().items);
			editor = prefs.edit();
		    
			if(jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items != null){
	        	for(int i = 0; i < jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.size(); i++){
			        editor.putString("Item" + String.valueOf(i) , jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.get(i));
				}
		        editor.putInt("ItemNum", jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList.items.size());
	        }
	    
			editor.putInt("Money", bankView.getPlayer().getGold());
			editor.putInt("Coin", bankView.getPlayer().getGems());
			editor.putFloat("Exp", bankView.getPlayer().getExp());
			editor.putInt("Level", bankView.getPlayer().getLevel());
			editor.putInt("Hp", bankView.getPlayer().getHp());
			editor.commit();
			finish();
		}
		
		else if (item.getItemId() == R.id.menu_info)
		{
			Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		return handled;
    }


	@Override
	protected void onPause(){
		super.onPause();
	    // Music pauses only when playing, and onResume restarts it.
	    if(bgmPlayer != null && bgmPlayer.isPlaying()){
	        bgmPlayer.pause();
	    }
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

    @Override
    protected void onResume(){
		super.onResume();
		busy = false;		//復帰時オートポーズ解除！
	    // On the first resume after onCreate, the skipResume flag is cleared instead of starting
	    // playback.
	    if(bgmPlayer != null && !bgmPlayer.isPlaying()){
			if (skipResume){
			    skipResume = false;
		    }else{
		    	bgmPlayer.start();
		    }
	    }
	}

    @Override
    protected void onStart() {
        super.onStart();


        // Runs on every start. The layout is inflated anew and set as content, so all view fields
        // are replaced with fresh views.
        layout = getLayoutInflater().inflate(R.layout.bank, null);

        layout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);


        setContentView(layout, params);
        
        bankView = (BankView) layout.findViewById(R.id.play_view);
        
        QuateVanLayout adLayout = (QuateVanLayout) findViewById(R.id.adview);
		adLayout.initialize(this);
        
        returnButton = (Button) layout.findViewById(R.id.return_bt);
        buyButton = (Button) layout.findViewById(R.id.buy_bt);
        sellButton = (Button) layout.findViewById(R.id.sell_bt);
        sortButton = (Button) layout.findViewById(R.id.sort);
        
        itemModeButton = (Button) layout.findViewById(R.id.item_mode_bt);
        weaponModeButton = (Button) layout.findViewById(R.id.weapon_mode_bt);
        shieldModeButton = (Button) layout.findViewById(R.id.shield_mode_bt);
        cosModeButton = (Button) layout.findViewById(R.id.cos_mode_bt);
        
        head = (FrameLayout) layout.findViewById(R.id.head);
        headline = (TextView) layout.findViewById(R.id.headline);
        
        listView = (ListView) layout.findViewById(R.id.listview);
        // The header, list and sort button are hidden while data loads. The header and list are
        // shown again before the list is built, and the sort button is removed from layout.
        head.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        sortButton.setVisibility(View.INVISIBLE);

        
		// Player state comes from prefs with defaults: money and coins 100, exp 0, level 1, hp
		// 100, mp and max mp 20, and the five base values 10. Max hp falls back to the player's
		// current value.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
	
		bankView.getPlayer().items = new ArrayList();
		// The inventory is read for exactly ItemNum entries, so stale higher keys are never
		// loaded.
		int k = prefs.getInt("ItemNum", 0);
		for (int i = 0; i < k; i++) {
			bankView.getPlayer().items.add(prefs.getString("Item" + String.valueOf(i), null));
		}
		bankView.getPlayer().setMessage(prefs.getString("CharName", null));
		bankView.getPlayer().setGold(prefs.getInt("Money", 100));
		bankView.getPlayer().setGems(prefs.getInt("Coin", 100));
		bankView.getPlayer().setExp(prefs.getFloat("Exp", 0.0F));
		bankView.getPlayer().setLevel(prefs.getInt("Level", 1));
		bankView.getPlayer().setMaxHp(prefs.getInt("MaxHp", bankView.getPlayer().getMaxHp()));
		bankView.getPlayer().setHp(prefs.getInt("Hp", 100));
		bankView.getPlayer().setMaxMp(prefs.getInt("MaxMp", 20));
		bankView.getPlayer().setMp(prefs.getInt("Mp", 20));
		bankView.getPlayer().setItemBonus1(prefs.getInt("BaseAttack", 10));
		bankView.getPlayer().setItemBonus2(prefs.getInt("BaseDefense", 10));
		bankView.getPlayer().setItemBonus3(prefs.getInt("BaseMagic", 10));
		bankView.getPlayer().setItemBonus4(prefs.getInt("BaseMagicDef", 10));
		bankView.getPlayer().setItemBonus5(prefs.getInt("BaseSpeed", 10));
        // Both positions are taken from the freshly inflated list, which has no adapter yet.
        savedPosition = listView.getFirstVisiblePosition();
        scrollPosition = listView.getFirstVisiblePosition();
        tab = 1;
        listLoaded = false;
        head.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        sortButton.setVisibility(View.GONE);
        headline.setText("Out");
        scrollPosition = listView.getFirstVisiblePosition();
        // Both caps run before buildList(1), which reads the bank from prefs and so already shows
        // items just moved. The headline "Out" and tab 1 match the filter that is built.
        moveExcessToBank();
        trimToLimit();
        buildList(1);
        
        returnButton.setOnClickListener(new Tab0Listener(this));
        buyButton.setOnClickListener(new Tab1Listener(this));
        sellButton.setOnClickListener(new Tab2Listener(this));
        itemModeButton.setOnClickListener(new Tab3Listener(this));
        weaponModeButton.setOnClickListener(new ShowInModeListener(this));
        shieldModeButton.setOnClickListener(new ShowOutModeListener(this));
        cosModeButton.setOnClickListener(new SaveAndExitListener(this));
        sortButton.setOnClickListener(new SortToggleListener(this));
    }
    
    @Override
    protected void onStop(){
		super.onStop();
		
	}

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event){
    	// Every touch event is reported as handled.
    	event.getAction();
    	return true;
    }
    
}
