/*
 * Opens the Seltetra SDK's list, popup and item activities under Robolectric, after filling
 * SeltetraSdk's static fields the way a host app's set-up would. Each test then checks what a
 * screen fetches, shows and starts. Offer data enters either as an AdItem bundled into the
 * launching intent or as an XML page fed straight to CampaignXmlCallback on a separate thread. Two
 * helpers walk the view tree to find a button by the end of its text or the CloseButton by type.
 * Results are read from Robolectric's record of dialogs and started activities, with the main
 * looper idled wherever work posted to it must run first.
 */
package jp.seltetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Seltetra offer screens, opened as a host app that set the SDK up would open them. */
@RunWith(RobolectricTestRunner.class)
public class SeltetraScreensTest {
    @Before
    public void hostSetsTheSdkUp() {
        // Nothing in the game sets the SDK up, so the test gives it what the host's set-up would.
        SeltetraSdk.appContext = RuntimeEnvironment.getApplication();
        SeltetraSdk.account = "account";
        SeltetraSdk.appId = "1";
        SeltetraSdk.spaceId = "2";
        SeltetraSdk.apiKey = "apikey";
        SeltetraSdk.appKey = "appkey";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Builds a launch intent for the given screen that carries one offer as the "item" extra, in
     * the Bundle form made by AdItem.toBundle.
     */
    private static Intent withItem(Class<? extends Activity> screen) {
        AdItem item = new AdItem(AdType.NORMAL);
        item.title = "テストアプリ";
        item.point = "10";
        item.unit = "pt";
        item.condition = "インストール";
        item.description = "説明";
        // The popup's GET button must open exactly this URL, as checked below.
        item.url = "http://offer.example/go";
        item.cid = "42";
        item.downloadPrice = "0";
        item.actions = "1234";
        item.bannerUrl = "http://offer.example/banner.png";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("item", item.toBundle());
    }

    /**
     * Depth-first search for the first Button whose text ends with the suffix, so a label with
     * text in front of the suffix still matches; it returns null when no button matches.
     */
    private static Button button(View v, String suffix) {
        if (v instanceof Button && ((Button) v).getText().toString().endsWith(suffix)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), suffix);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void theListFetchesItsCampaignsAndShowsTheNetworkError() throws Exception {
        // The list starts fetching campaigns on setup, and with no server to reach, the test waits
        // for the network-error dialog.
        Activity list = Robolectric.buildActivity(SeltetraListActivity.class).setup().get();
        SeltetraSdk.currentActivity = list;
        // ProgressDialog extends AlertDialog, so the loading dialog has to be excluded, or the
        // loop would stop before the error dialog appears. The 100 rounds of a 100 ms sleep bound
        // the wait to about ten seconds plus the idling.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("ネットワークに\n接続できませんでした",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void aTapWhileAPageIsParsedHitsTheRowTheListShows() throws Exception {
        SeltetraListActivity list = Robolectric.buildActivity(SeltetraListActivity.class).setup().get();
        // Idling first lets the work posted during setup run before the adapter is read.
        ShadowLooper.idleMainLooper();
        CampaignAdapter adapter = (CampaignAdapter) list.listView.getAdapter();
        Handler handler = new Handler(Looper.getMainLooper());
        // The campaigns server answers with one offer; its page is parsed on the request thread.
        String page = "<?xml version=\"1.0\"?>\n<ads>\n<item>\n<title>テストアプリ</title>\n"
                + "<banner>http://offer.example/banner.png</banner>\n<cid>42</cid>\n</item>\n</ads>\n";
        // Parsing runs on a thread of its own, as it would on a real request. join makes sure
        // parsing has finished before the tap, while any update it posted to the handler is still
        // waiting on the main looper, which has not been idled.
        Thread request = new Thread(() -> new CampaignXmlCallback(new CampaignFetchThread(adapter, handler), handler)
                .onStreamReceived(new ByteArrayInputStream(page.getBytes())));
        request.start();
        request.join();
        // Meanwhile the user taps the list's second row, which it shows as the "more" entry.
        list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("テストアプリ", ((AdItem) list.listView.getItemAtPosition(1)).title);
    }

    @Test
    public void thePopupAndTheItemScreenShowTheOfferAndOpenIt() {
        Activity popup = Robolectric.buildActivity(SeltetraPopupActivity.class, withItem(SeltetraPopupActivity.class))
                .setup().get();
        // The button is found by the end of its text; clicking it must start an activity whose
        // data is the offer's url.
        Button get = button(popup.getWindow().getDecorView(), " GET!!");
        assertNotNull(get);
        get.performClick();
        assertEquals("http://offer.example/go", shadowOf(popup).getNextStartedActivity().getDataString());

        // The item screen is only checked to open and build a view tree.
        Activity item = Robolectric.buildActivity(SeltetraItemActivity.class, withItem(SeltetraItemActivity.class))
                .setup().get();
        assertNotNull(item.getWindow().getDecorView());
    }

    /**
     * NATIVE graphics mode runs real rendering, so drawing the close button goes through its own
     * drawing code rather than a shadow.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePopupDrawsWithItsCloseButton() {
        Activity popup = Robolectric.buildActivity(SeltetraPopupActivity.class, withItem(SeltetraPopupActivity.class))
                .setup().get();
        // The bitmap takes the close button's laid-out size, which must be non-zero, since
        // Bitmap.createBitmap rejects a width or height of zero.
        View close = closeButton(popup.getWindow().getDecorView());
        // Each view is drawn on a canvas of its own, as a hardware-accelerated window records it.
        close.draw(new Canvas(Bitmap.createBitmap(close.getWidth(), close.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The same depth-first walk as button, but it matches by type; the loop condition checks for
     * ViewGroup before the cast, so for any other view the loop ends at once.
     */
    private static View closeButton(View v) {
        if (v instanceof CloseButton) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = closeButton(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePopupsMoreButtonOpensTheList() {
        Activity popup = Robolectric.buildActivity(SeltetraPopupActivity.class, withItem(SeltetraPopupActivity.class))
                .setup().get();
        // The "もっと見る" button must start the list screen and pass along the account that
        // SeltetraSdk holds as an extra.
        button(popup.getWindow().getDecorView(), "もっと見る").performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(SeltetraListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("account", next.getStringExtra("account"));
        // Opening the list with that very intent checks that the intent carries what the list
        // needs to build its view tree.
        assertNotNull(Robolectric.buildActivity(SeltetraListActivity.class, next).setup().get().getWindow().getDecorView());
    }
}
