/*
 * Runs the dealer side of Game07 by phase. In phase 4 it waits one tick, discards low top cards,
 * then redeals flagged top cards one per 300 ms until topPos reaches discardedCount, sorts them
 * and enters phase 5. In phase 6 it picks a dealer card at random from index slot onward and
 * compares its value with the player's holdCount. It then records the slot as won, lost or drawn
 * and advances slot. After the fifth slot it moves to phase 7 and pays out.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

/** ディーラーの入れ替え */
final class Game07DealerHandler extends Handler {

    final Game07 game;
    
    Game07DealerHandler(Game07 game) {
        this.game = game;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (game.phase) {
        
        case 4:
            
            if (game.clickCount == 0) {
                // 待機
                game.clickCount++;
                sendEmptyMessageDelayed(0, 300L);
                
            } else if (game.clickCount == 1) {
                // ディーラー側をクリア
                Game07.discardLowTopCards(game);
                game.clickCount++;
                sendEmptyMessageDelayed(0, 300L);
                
            } else {
            
                if (game.topPos < game.discardedCount) {
                    // 1枚ずつ配り直す
                    for (int i = 0; i < 5; i++) {
                        if (game.outFlags[i]) {
                            Game07.exchangeTopCard(game, i);
                            game.topCards[i].setVisibility(View.VISIBLE);
                            game.topPos++;
                            sendEmptyMessageDelayed(0, 300L);
                            game.outFlags[i] = false;
                            break;
                        }
                    }
                    
                } else {
                    game.sortTopCards();
                    Log.d("dealerEnd", "OK");
                    game.phase = 5;
                }
                
            }
            
            break;
            
        case 6:
        
            // ディーラーのカード選択と勝敗の判定
            Log.d("dealerStart", "OK");
            
            // Math.random() is below 1, so the cast already yields 0 to 4.
            int card = (int)(Math.random() * 5) % 5;
            
            // Cards before slot have already been played, so the draw repeats until it lands at
            // slot or later. For example, with slot 3 it retries until it gets 3 or 4.
            if(game.slot >  card ){	//slot 以降のカードから選ぶ
            	do{
            		card = (int)(Math.random() * 5) % 5;
            	}while(game.slot > card);
            }
            
            Log.d("dealerCardNum",(card + "" ));	//デバッグメッセージ
            game.changeCount = game.topCards[card].getValue();
            Log.d("dealer_select",(game.changeCount + "" ));	//デバッグメッセージ
            game.revealTopCard(card);
            game.insertTopCard(game.topCards[card]);
            
            //勝敗の判定
            //勝った場合
            if (game.holdCount > game.changeCount){
            	game.topHeld[game.slot] = true;
            	game.bottomHeld[game.slot] = false;
            	game.playerText.setText("You Win");
            	game.pushLabels[game.slot].setText("○");
            }
            //負けた場合
            else if (game.holdCount < game.changeCount){
            	game.topHeld[game.slot] = false;
            	game.bottomHeld[game.slot] = true;
            	game.playerText.setText("You Lose");
            	game.pushLabels[game.slot].setText("×");
            }
            //引き分け
            else {
            	game.topHeld[game.slot] = false;
            	game.bottomHeld[game.slot] = false;
            	game.playerText.setText("Draw");
            	game.pushLabels[game.slot].setText("▲");
            }

            game.slot++;
            // Phase returns to 5 so the next card click is accepted, unless this was the fifth
            // slot, which switches to phase 7 and pays out.
            game.phase = 5;
            Log.d("stageCnt",(game.slot + ""));	//デバッグメッセージ
            if(5 <= game.slot){	//最終ステージに達した場合
            	Log.d("result",("OK"));	//デバッグメッセージ
            	game.phase = 7;
            	game.payout();
            }   
            
        	break;
        
        }
        
    }
    
}
