/*
 * Screen for buying DP coin packs through a billing helper. onCreate loads the "prefkey"
 * preferences, wires six pack buttons plus terms and support buttons to listener classes, and
 * starts billing setup. From there SetupFinishedListener queries the inventory,
 * InventoryQueryListener or PurchaseFinishedListener pass owned products to consumeAsync, and
 * ConsumeFinishedListener credits coins through addCoins. The listeners share state through
 * package-visible fields: prefs, billingHelper, productIds, the progress dialog, and the
 * purchaseDone and supportOpened flags.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.Locale;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.BillingHelper;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.ConsumeListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.InventoryListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseEntry;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class InAppActivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
  private static int initialValue = 1;
  SharedPreferences prefs;
  private Button dp200Button;
  private Button dp3500Button;
  private Button dp5000Button;
  private Button supportButton;
  private Button termsButton;
  AlertDialog termsDialog;
  AlertDialog backDialog;
  Context context;
  boolean progressFinished;
  boolean progressDismissed;
  ProgressDialog progressDialog;
  BillingHelper billingHelper;
  /**
   * The order of this array decides which owned product the inventory query consumes first.
   * Purchases are only consumed when their id is listed here.
   */
  String[] productIds = { "dp_001", "dp_002", "dp_003", "dp_004", "dp_007", "dp_005" };
  /**
   * Set when the back dialog's Yes button navigates away, so that repeated clicks do nothing.
   */
  boolean purchaseDone;
  private int counter;
  private Handler handler;
  private Button dp1200Button;
  private Button dp2000Button;
  private Button dp700Button;
  /**
   * Set by SupportButtonListener before it opens the support screen, so a double tap starts that
   * screen only once.
   */
  boolean supportOpened;

  InventoryListener queryListener;
  PurchaseListener purchaseListener;
  ConsumeListener consumeListener;

  /**
   * The billing listeners are built here with a reference to this activity so their callbacks can
   * read and change its fields.
   */
  public InAppActivity()
  {
    this.purchaseDone = false;
    this.counter = 0;
    this.queryListener = new InventoryQueryListener(this);
    this.purchaseListener = new PurchaseFinishedListener(this);
    this.consumeListener = new ConsumeFinishedListener(this);
  }

  /**
   * Builds a non-cancelable warning dialog from the given title and message resource ids. It has
   * an OK button and a learn-more button that opens the help URL.
   */
  private Dialog createDialog(int paramInt1, int paramInt2)
  {
    String str = getString(R.string.help_url);
    // Placeholders in the help URL are filled from the default locale in lower case; for example,
    // a ja_JP locale turns %lang% into "ja" and %region% into "jp".
    if ((str.contains("%lang%")) || (str.contains("%region%")))
    {
      Locale localLocale = Locale.getDefault();
      str = str.replace("%lang%", localLocale.getLanguage().toLowerCase()).replace("%region%", localLocale.getCountry().toLowerCase());
    }
    Uri localUri = Uri.parse(str);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setTitle(paramInt1).setIcon(android.R.drawable.stat_sys_warning).setMessage(paramInt2).setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new LearnMoreListener(this, localUri));
    return localBuilder.create();
  }

  // Adds the bought DP to the coin balance and records the purchase.
  void addCoins(int paramInt)
  {
    // Besides adding to the balance, each call appends a purchase record: DpBuyNum counts
    // purchases and DpBuyPrice<n> stores the n-th amount. For example, a third purchase of 700
    // writes DpBuyNum 3 and DpBuyPrice3 700. The counter is read before it is written, and commit
    // saves all three keys together.
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putInt("Coin", paramInt + this.prefs.getInt("Coin", 0));
    int i = 1 + this.prefs.getInt("DpBuyNum", 0);
    localEditor.putInt("DpBuyNum", i);
    localEditor.putInt("DpBuyPrice" + i, paramInt);
    localEditor.commit();
  }

  /**
   * Marks the entry consumed and always returns true; the callers ignore the result.
   */
  static boolean consumePurchase(PurchaseEntry paramPurchaseEntry)
  {
    paramPurchaseEntry.markConsumed();
    return true;
  }

  /**
   * Does nothing when no progress dialog is showing. Clearing the field afterwards turns repeat
   * calls from several callbacks into no-ops.
   */
  void dismissProgressDialog()
  {
    if (this.progressDialog != null)
    {
      this.progressFinished = true;
      this.progressDismissed = true;
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  /**
   * Style 0 is the spinner style. The dialog is cancelable, but Back is caught by
   * BackKeyDialogListener and sent to the back-confirmation dialog.
   */
  void showProgressDialog()
  {
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setMessage("処理中です。\nしばらくお待ちください...");
    this.progressDialog.setCancelable(true);
    this.progressDialog.setOnKeyListener(new BackKeyDialogListener(this));
    this.progressDialog.show();
  }

  void showBackDialog()
  {
    // Any exception from building or showing the dialog is printed and dropped, in which case no
    // dialog appears and backDialog keeps its old value.
    try
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this).setCancelable(false);
      MenuKeyBlocker localMenuKeyBlocker = new MenuKeyBlocker(this);
      localBuilder.setOnKeyListener(localMenuKeyBlocker);
      BackDialogYesListener localBackDialogYesListener = new BackDialogYesListener(this);
      this.backDialog = localBuilder.setPositiveButton(getString(R.string.msg_yes), localBackDialogYesListener).setNegativeButton(getString(R.string.msg_no), new BackDialogNoListener(this)).setMessage(getString(R.string.inapp_msg_back)).setTitle(getString(R.string.msg_warning)).show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Lets the billing helper handle results it recognizes; only results it does not handle reach
    // the default Activity handling.
    if (!this.billingHelper.handleActivityResult(paramInt1, paramInt2, paramIntent))
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  public void onClick(View paramView)
  {
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.context = this;
    this.progressDismissed = false;
    this.progressFinished = false;
    // Mode 0 is Context.MODE_PRIVATE; the same "prefkey" file is read by the listeners through
    // this field.
    this.prefs = this.context.getSharedPreferences("prefkey", 0);
    // Full screen without a title bar.
    getWindow().addFlags(1024);
    // This has to run before setContentView, because Android rejects window feature requests once
    // content is set.
    requestWindowFeature(1);
    setContentView(R.layout.inapp_activity);
    // Publishes this activity through a static field of ItemList so other code can reach it.
    ItemList.inAppActivity = this;
    this.handler = new Handler();
    this.supportOpened = false;
    // The helper is created and initialized first, and startSetup is called last, once every
    // button and listener is wired.
    this.billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
    this.billingHelper.initialize();
    this.dp200Button = ((Button)findViewById(R.id.dp_200_buy_button));
    this.dp700Button = ((Button)findViewById(R.id.dp_700_buy_button));
    this.dp1200Button = ((Button)findViewById(R.id.dp_1200_buy_button));
    this.dp2000Button = ((Button)findViewById(R.id.dp_2000_buy_button));
    this.dp5000Button = ((Button)findViewById(R.id.dp_5000_buy_button));
    this.dp3500Button = ((Button)findViewById(R.id.dp_3500_buy_button));
    this.dp200Button.setOnClickListener(new Dp200BuyButtonListener(this));
    this.dp700Button.setOnClickListener(new Dp700BuyButtonListener(this));
    this.dp1200Button.setOnClickListener(new Dp1200BuyButtonListener(this));
    this.dp2000Button.setOnClickListener(new Dp2000BuyButtonListener(this));
    this.dp3500Button.setOnClickListener(new Dp3500BuyButtonListener(this));
    this.dp5000Button.setOnClickListener(new Dp5000BuyButtonListener(this));
    this.termsButton = ((Button)findViewById(R.id.inapp_terms_button));
    this.termsButton.setOnClickListener(new TermsButtonListener(this));
    this.supportButton = ((Button)findViewById(R.id.inapp_support_button));
    this.supportButton.setOnClickListener(new SupportButtonListener(this));
    this.billingHelper.startSetup(new SetupFinishedListener(this));
  }

  protected Dialog onCreateDialog(int paramInt)
  {
    // Id 1 gives the cannot-connect dialog. Id 2 leaves the switch and falls to the
    // billing-not-supported dialog below, and any other id returns null.
    switch (paramInt)
    {
    default:
      return null;
    case 1:
      return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
    case 2:
    }
    return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // The helper is disposed and cleared so that the activity no longer holds it after
    // destruction.
    if (this.billingHelper != null)
      this.billingHelper.dispose();
    this.billingHelper = null;
  }

  public void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Back (key code 4) reloads prefs and navigates by "GoApp" as BackDialogYesListener does, but
    // without confirmation or the purchaseDone guard; other keys get default handling.
    if (paramInt == 4)
    {
      this.prefs = this.context.getSharedPreferences("prefkey", 0);
      Intent localIntent1 = new Intent(this, ShopActivity.class);
      Object localObject;
      if (this.prefs.getInt("GoApp", 0) == 0)
        localObject = new Intent(this, ShopActivity.class);
      else if (this.prefs.getInt("GoApp", 0) == 1)
        localObject = new Intent(this, GachaMenuActivity.class);
      else
        localObject = new Intent(this, InfoActivity.class);
      startActivity((Intent)localObject);
      finish();
      bool = false;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }

  public void onNothingSelected(AdapterView paramAdapterView)
  {
  }

  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    super.onRestoreInstanceState(paramBundle);
  }

  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }
}
