/*
 * Tests the whole game flow of MainActivity under Robolectric, with each test building a fresh
 * activity and acting only through clicks and typed text. Small helpers build on each other: type
 * and click feed add, add feeds game, which picks a mode, enters names and starts the game, and
 * throwDarts types a throw and presses calculate. Results are read from list adapters: standings
 * joins every in-game row as "name position score;" so a whole table compares as one string, and
 * scoreColor reads the colour that marks a player's state. ShadowLog checks confirm the ad calls.
 */
package com.solteno.ollai.eliminationdartscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Drives the app from its start through its layouts' own buttons and fields. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so its layout exists before
        // any test looks up a view.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        // performClick returns true only when a click listener is attached, so the assertion fails
        // on a button the current screen does not wire up.
        assertTrue(activity.findViewById(id).performClick());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void add(String... names) {
        for (String name : names) {
            type(R.id.playerName, name);
            click(R.id.addPlayer);
        }
    }

    private void game(int mode, String... names) {
        click(mode);
        add(names);
        click(R.id.startGame);
    }

    private void throwDarts(String points) {
        type(R.id.throw_count, points);
        click(R.id.calculate);
    }

    private ListView list(int id) {
        return activity.findViewById(id);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(int listId, int position) {
        ListView list = list(listId);
        // A null convertView makes the adapter build a fresh row, so rows can be read without the
        // ListView having laid them out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Name, position and score of each standings row, in list order. */
    private String standings() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list(R.id.playerIngameList).getAdapter().getCount(); i++) {
            View row = row(R.id.playerIngameList, i);
            rows.append(text(row, R.id.name)).append(' ').append(text(row, R.id.pos)).append(' ')
                    .append(text(row, R.id.score)).append(';');
        }
        return rows.toString();
    }

    private String turn() {
        return ((TextView) activity.findViewById(R.id.player_name)).getText().toString();
    }

    private int scoreColor(int position) {
        return ((TextView) row(R.id.playerIngameList, position).findViewById(R.id.score)).getCurrentTextColor();
    }

    private boolean logged(String tag, String part) {
        // True when at least one message logged under the tag contains the part as a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    @Test
    public void launchShowsModesAndInitialisesAds() {
        assertNotNull(activity.findViewById(R.id.mode301));
        assertNotNull(activity.findViewById(R.id.mode501));
        assertTrue(logged("MobileAds", "Initialized"));
    }

    @Test
    public void pickedModeOpensEmptyRosterAndSetsTarget() {
        click(R.id.mode501);
        // Picking a mode opens the roster with no adapter set yet.
        assertNull(list(R.id.playerList).getAdapter());
        add("Anna");
        click(R.id.startGame);
        // In 501 mode a throw of 301 leaves Anna short, so the new-game button stays hidden; the
        // later 200 brings her to exactly 501.
        throwDarts("301");
        assertEquals("Anna 1 301;", standings());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.newGame).getVisibility());
        throwDarts("200");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newGame).getVisibility());
        assertEquals(Color.GREEN, scoreColor(0));
    }

    @Test
    public void addPlayerTrimsNameResetsFieldAndIgnoresBlank() {
        click(R.id.mode301);
        add("  Anna ");
        assertEquals("", ((EditText) activity.findViewById(R.id.playerName)).getText().toString().trim());
        // A name of only spaces and an empty name add no row, so the count stays at one.
        add("   ", "");
        assertEquals(1, list(R.id.playerList).getAdapter().getCount());
        assertEquals("Anna", text(row(R.id.playerList, 0), R.id.player_item));
    }

    @Test
    public void deleteRemovesThatPlayer() {
        click(R.id.mode301);
        add("Anna", "Ben");
        assertTrue(row(R.id.playerList, 0).findViewById(R.id.delete).performClick());
        assertEquals(1, list(R.id.playerList).getAdapter().getCount());
        assertEquals("Ben", text(row(R.id.playerList, 0), R.id.player_item));
        click(R.id.startGame);
        assertEquals("Ben 1 0;", standings());
    }

    @Test
    public void startGameNeedsAPlayerAndShowsStandings() {
        click(R.id.mode301);
        // With no players, starting does not leave the roster screen, so the in-game list is
        // absent.
        click(R.id.startGame);
        assertNull(activity.findViewById(R.id.playerIngameList));
        add("Anna", "Ben", "Cleo");
        click(R.id.startGame);
        assertEquals("Anna 1 0;Ben 2 0;Cleo 3 0;", standings());
        assertEquals("Anna", turn());
        assertEquals(Color.RED, scoreColor(0));
    }

    @Test
    public void throwsScoreEliminateSortAndPassOnOvershoot() {
        game(R.id.mode301, "Anna", "Ben");
        throwDarts("60");
        assertEquals("Anna", turn());
        // A throw does not pass the turn, and a blank throw leaves the score unchanged.
        throwDarts(" ");
        assertEquals("Anna 1 60;Ben 2 0;", standings());
        click(R.id.next);
        throwDarts("100");
        // Ben's 100 beats Anna's 60, so the list re-sorts with Ben on top and his score turns
        // white.
        assertEquals("Ben 2 100;Anna 1 60;", standings());
        assertEquals(Color.WHITE, scoreColor(0));
        click(R.id.next);
        throwDarts("40");
        // Anna's 40 brings her to 100, equal to Ben's, so Ben drops to 0 and is marked red.
        assertEquals("Anna 1 100;Ben 2 0;", standings());
        assertEquals(Color.RED, scoreColor(1));
        // Anna at 100 plus 300 would pass the 301 target, so her score stays and the turn goes to
        // Ben.
        throwDarts("300");
        assertEquals("Anna 1 100;Ben 2 0;", standings());
        assertEquals("Ben", turn());
    }

    @Test
    public void nextGoesByPositionWrapsAndSkipsFinished() {
        game(R.id.mode301, "Anna", "Ben", "Cleo");
        throwDarts("200");
        click(R.id.next);
        assertEquals("Ben", turn());
        click(R.id.next);
        assertEquals("Cleo", turn());
        click(R.id.next);
        assertEquals("Anna", turn());
        // Anna's 200 plus 101 is exactly 301, which finishes her and passes the turn to Ben.
        throwDarts("101");
        assertEquals("Ben", turn());
        click(R.id.next);
        click(R.id.next);
        // Two presses go Ben to Cleo and back to Ben, skipping the finished Anna.
        assertEquals("Ben", turn());
    }

    @Test
    public void exactHitFinishesShowsAdAndPassesTurn() {
        game(R.id.mode301, "Anna", "Ben");
        throwDarts("301");
        assertEquals("Anna 1 301;Ben 2 0;", standings());
        assertEquals(Color.GREEN, scoreColor(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newGame).getVisibility());
        // The ad is shown on the exact hit; the check matches the log line naming the ad unit.
        assertTrue(logged("RewardedVideoAd", "ca-app-pub-0000000000000000/0000000000 shown"));
        assertEquals("Ben", turn());
    }

    @Test
    public void newGameKeepsRosterWithZeroScores() {
        game(R.id.mode301, "Anna", "Ben");
        click(R.id.next);
        throwDarts("301");
        View newGame = activity.findViewById(R.id.newGame);
        click(R.id.newGame);
        assertEquals(View.INVISIBLE, newGame.getVisibility());
        // Ben finished, so after a new game the roster lists him first and the next start gives
        // him position 1.
        assertEquals("Ben", text(row(R.id.playerList, 0), R.id.player_item));
        assertEquals(2, list(R.id.playerList).getAdapter().getCount());
        click(R.id.startGame);
        assertEquals("Ben 1 0;Anna 2 0;", standings());
        assertEquals("Ben", turn());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.newGame).getVisibility());
    }
}
