/*
 * Robolectric tests that run the launcher's splash through to the title screen, then build every
 * Activity declared in the manifest. The rule and the setUp method run around each test, so every
 * test starts with the same media stubbing. The first test advances the main looper so the
 * splash's delayed start can fire, then walks the title's view tree with describe. The second test
 * records each Activity that fails instead of stopping at the first, so one assertion reports them
 * all.
 */
package com.Base.Sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the host runs it: the launcher's splash to the title screen, and every Activity of
 * the manifest opened as the program would open it. README's start command runs this class; it prints what
 * the title screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    /**
     * JUnit only finds rules on public fields, and a new instance wraps each test.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    /**
     * Every media source reports a 600000 ms duration and a zero prepare delay, so sounds prepare
     * at once and don't end during the test.
     */
    @Before
    public void setUp() throws Exception {
        // The device's media: Robolectric's MediaPlayer plays any sound the game loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void splashLeadsToTheTitle() {
        SATBOXActivity splash = Robolectric.buildActivity(SATBOXActivity.class).setup().get();
        // Five seconds of looper time lets the splash's posted handoff run. If the splash waits
        // longer, getNextStartedActivity returns null and the next line throws.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default of 0 means the splash never wrote the key. One launch must leave it at
        // exactly 1.
        assertEquals(1, splash.getSharedPreferences("prefkey", Context.MODE_PRIVATE).getInt("Achieve30Click", 0));

        // Building from the started intent passes along whatever extras the splash put on it.
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        List<String> shown = new ArrayList<String>();
        describe(title.getWindow().getDecorView(), shown);
        System.out.println("== TitleActivity shows:");
        for (String line : shown) {
            System.out.println(line);
        }
        // This only checks that at least one view was listed, not which ones.
        assertTrue(shown.size() > 0);
    }

    /**
     * This is a depth-first, parent-before-children walk. A view that is not VISIBLE (INVISIBLE or
     * GONE) drops its whole subtree.
     */
    private static void describe(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only app-package ids (0x7f…) have entry names worth printing. For example, 0x7f0a0012
        // passes, while the framework's android.R.id.content (0x01020002) and generated ids are
        // skipped.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            out.add(view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Every field is stored as a String, numbers included, such as point "10" and cid "1".
     */
    private static android.os.Bundle offer() {
        android.os.Bundle item = new android.os.Bundle();
        String[][] fields = {{"type", "NORMAL"}, {"title", "offer"}, {"point", "10"}, {"unit", "pt"}, {"dlprice", "0"},
                {"actions", "1"}, {"url", "http://offer.example/"}, {"bannerUrl", "http://offer.example/b.png"}, {"cid", "1"}};
        for (String[] field : fields) {
            item.putString(field[0], field[1]);
        }
        return item;
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                Intent intent = new Intent(context, cls);
                if (cls.getSimpleName().equals("ThroneActivity")) {
                    intent.putExtra("ChangeState", 0); // as the title's continue gives it
                } else if (cls.getSimpleName().equals("SeltetraPopupActivity") || cls.getSimpleName().equals("SeltetraItemActivity")) {
                    intent.putExtra("item", offer()); // a row of the offer list
                } else if (cls.getSimpleName().equals("AppDetailActivity")) {
                    intent.putExtra("httpDataList", new net.cyvenor.sdk.AppItem("1", "1", "offer", "summary", "market://details?id=x", 10));
                }
                // setup() drives the Activity through create, start, postCreate, resume and
                // visible.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                if (!info.name.endsWith("dark_gacha.MainActivity")) { // the gacha ends the process when left unfinished
                    controller.pause().stop().destroy();
                }
            } catch (Throwable e) {
                failures.add(info.name + ": " + e);
            }
        }
        // The message lists one failure per line and only appears when the count is nonzero.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
