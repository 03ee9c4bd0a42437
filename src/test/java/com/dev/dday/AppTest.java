/*
 * Drives the whole app in Robolectric against the backend that Start runs, with a fresh launch for
 * each test. The tests pick interests in the grid, move on to the coupon list, refresh it and tap
 * a coupon, and use the navigation drawer. Most checks read the screen after waitFor has let the
 * backend's replies reach the main thread. Several use the latest toast as the sign that a request
 * has finished, which is why coupons() clears old toasts before pressing Next.
 */
package com.dev.dday;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dev.dday.controller.DdayController;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.dev.dday.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The store page for the app's package; both the share intent and the feedback intent must
     * carry it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.dev.dday";
    Activity activity;

    @Before
    public void start() throws Exception {
        // Only the first call in the JVM actually starts the process.
        startBackend();
        activity = launch();
    }

    // taps these interests; tells which show checked and whether Next shows
    String tap(int... positions) throws Exception {
        // Positions index both the adapter and the grid's children, which agree only while every
        // cell is on screen from the top.
        GridView grid = activity.findViewById(R.id.list);
        waitFor(() -> grid.getChildCount() > 0);
        String checked = "";
        for (int position : positions) grid.performItemClick(grid.getChildAt(position), position, position);
        // Collects the indexes of checked cells; for example, the first and third cells checked
        // give "02".
        for (int i = 0; i < grid.getChildCount(); i++) checked += ((Checkable) grid.getChildAt(i)).isChecked() ? i : "";
        // Called with no positions, tap only reports the current state, such as "" when nothing is
        // checked and Next is hidden.
        return checked + (activity.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE ? " next" : "");
    }

    // picks interests, presses Next, waits on the coupons screen
    Activity coupons(int... positions) throws Exception {
        tap(positions);
        activity.findViewById(R.id.btn_next).performClick();
        // Clears earlier toasts so the wait below ends on the coupons screen's own toast.
        reset();
        // Under Robolectric, pressing Next only records the intent, so the coupons screen is built
        // here from that intent.
        Activity coupons = open(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> getTextOfLatestToast() != null);
        return coupons;
    }

    Menu menu() {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    Intent select(int item) {
        menu().performIdentifierAction(item, 0);
        // Null when the menu item started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnTheInterestsThatTheBackendLists() throws Exception {
        assertTrue(activity.getApplication() instanceof DdayController);
        assertNotNull(((InterestActivity) activity).getSupportActionBar());
        assertEquals("", tap());
        ((InterestActivity) activity).result(new org.json.JSONObject());
        // The empty answer above must leave the loaded grid in place; its fourth cell still reads
        // Electronics.
        assertEquals("Electronics", text(((GridView) activity.findViewById(R.id.list)).getChildAt(3), R.id.name));
    }

    @Test
    public void withoutConnectionOrAnswerItToasts() throws Exception {
        // Waits for the first launch's grid to load, so its request has finished before the proxy
        // port changes.
        tap();
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy at port 1 makes the next launch's request fail, which sends ApiCaller
        // down its catch path.
        System.setProperty("http.proxyPort", "1");
        launch();
        waitFor(() -> getTextOfLatestToast() != null);
        // The property is JVM-wide, so it is put back at once, before the assert, for later tests
        // that reach the backend through it.
        System.setProperty("http.proxyPort", port);
        assertEquals("Server not responding", getTextOfLatestToast());
        // With no active network, the launch itself must toast "No Internet", so no waitFor is
        // needed.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        assertEquals("No Internet", getTextOfLatestToast());
    }

    @Test
    public void checkedInterestsShowNextAndComeCheckedAtTheNextStart() throws Exception {
        // Taps add up within one launch: 0 and 1 become checked, then tapping 1 unchecks it, then
        // tapping 0 leaves nothing checked and hides Next.
        assertEquals("01 next", tap(0, 1));
        assertEquals("0 next", tap(1));
        assertEquals("", tap(0));
        coupons(0, 2);
        // The fresh launch must come back with the choice made before pressing Next, 0 and 2.
        activity = launch();
        assertEquals("02 next", tap());
    }

    @Test
    public void listsTheCouponsOfThePickedInterestsOrNone() throws Exception {
        RecyclerView list = coupons(0, 1).findViewById(R.id.coupon_list);
        // The toast reports the number of coupons found.
        assertEquals("3 trending deals", getTextOfLatestToast());
        assertEquals(3, list.getChildCount());
        // text1 holds the title and text2 the description, matching how CouponsAdapter binds them.
        assertEquals("Weekend stay", text(list.getChildAt(2), android.R.id.text1));
        assertEquals("20% off any combo", text(list.getChildAt(1), android.R.id.text2));
        activity = launch();
        // The new launch starts with 0 and 1 checked, so these taps uncheck them and leave only
        // the fourth interest. That interest has no coupons, so the list is hidden and a toast
        // says so.
        assertEquals(View.GONE, coupons(0, 1, 3).findViewById(R.id.coupon_list).getVisibility());
        assertEquals("No Coupons Available", getTextOfLatestToast());
    }

    @Test
    public void pullingTheListDownStopsTheSpinner() throws Exception {
        SwipeRefreshLayout swipe = coupons(0).findViewById(R.id.swipe);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down event at y 5 followed by a move and an up at y 400 is a long enough pull to
            // start the spinner.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, action == 0 ? 5 : 400, 0));
        }
        assertTrue(swipe.isRefreshing());
        // the pull ends in a drawn frame, and this host draws none
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tappingACouponOpensItsPage() throws Exception {
        Activity coupons = coupons(0);
        RecyclerView list = coupons.findViewById(R.id.coupon_list);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap 5 pixels inside the second row.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, list.getChildAt(1).getY() + 5, 0));
        }
        OpenWebPageActivity page = (OpenWebPageActivity) open(shadowOf(coupons).getNextStartedActivity());
        // The web screen must load the second coupon's link, which it reads from DataHolderClass.
        assertEquals("http://dday.example/deals/2", shadowOf(page.web).getLastLoadedUrl());
    }

    @Test
    public void menuOpensTheDrawerWhoseItemsOpenTheirScreens() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.menu).performClick();
        // the slide moves on where a frame would draw it, and this host draws none
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The three text screens plus share and feedback.
        assertEquals(5, menu().size());
        // Pairs of a menu id and the string its screen must show; each started intent is opened
        // and its text view is read.
        int[] items = {R.id.contact_us, R.string.contact_us_text, R.id.about_us, R.string.about_us_text, R.id.terms_conditions, R.string.terms_text};
        for (int i = 0; i < items.length; i += 2) {
            assertEquals(activity.getString(items[i + 1]), text(open(select(items[i])).getWindow().getDecorView(), R.id.text));
        }
    }

    @Test
    public void feedbackAndShareHandOnTheStoreLink() throws Exception {
        Intent share = select(R.id.share_app);
        // Action, type and text are joined into one string so that a single assert reports all
        // three.
        assertEquals(Intent.ACTION_SEND + " text/plain " + STORE, share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        Intent store = select(R.id.feedback);
        assertEquals(Intent.ACTION_VIEW + " " + STORE, store.getAction() + " " + store.getDataString());
        // Makes Robolectric refuse intents that no activity can handle, so the feedback intent now
        // fails and the app must toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(R.id.feedback);
        assertEquals(" unable to find market app", getTextOfLatestToast());
    }
}
