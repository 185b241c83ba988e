/*
 * Runs an elimination darts scorer in a single activity that swaps layouts: a 301/501 choice, then
 * a player entry screen, then an in-game screen. Choosing a target creates a fresh player list,
 * adding players fills it, and startGame gives each player a fixed turn position, so these steps
 * must happen in that order. Each throw entered is added to the active player's score, which
 * counts up toward the target. Matching another player's score sends that player back to zero, and
 * overshooting leaves the score unchanged. Reaching the target exactly shows a new-game button and
 * loads a rewarded video ad that plays once loaded.
 */
package com.solteno.ollai.eliminationdartscounter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.solteno.ollai.eliminationdartscounter.adapter.PlayerAdapter;
import com.solteno.ollai.eliminationdartscounter.adapter.PlayerIngameAdapter;
import com.solteno.ollai.eliminationdartscounter.buisness.Player;

import java.util.ArrayList;

public class MainActivity extends Activity implements RewardedVideoAdListener {

    /**
     * Both adapters share this list. After each score it is re-sorted by points, so list order is
     * the ranking, and turn order comes only from each player's position.
     */
    private ArrayList<Player> playerList;
    private EditText playerName;
    private PlayerIngameAdapter playerIngameAdapter;
    private RewardedVideoAd mRewardedVideoAd;

    private static String APP_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Set to 301 or 501 by the start buttons; players count up from zero toward it.
     */
    private int targetPoints;

    /**
     * Kept as a field because it is assigned inside a lambda in onNext, and a lambda cannot assign
     * a local variable.
     */
    private boolean allFinished;
    private Player activePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MobileAds.initialize(this, APP_ID);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public void on301Click(View view) {
        setContentView(R.layout.players_main);
        targetPoints = 301;
        playerList = new ArrayList<Player>();
    }

    public void on501Click(View view) {
        setContentView(R.layout.players_main);
        targetPoints = 501;
        playerList = new ArrayList<Player>();
    }

    /**
     * Blank or whitespace-only names are ignored. After a name is added the field is set to a
     * single space, which the trim here treats as blank. The list view gets a new adapter on each
     * add.
     */
    public void onAddPlayerClick(View view) {
        Player player = new Player();
        playerName = findViewById(R.id.playerName);
        if(!"".equals(playerName.getText().toString().trim())) {
            player.setName(playerName.getText().toString().trim());
            playerName.setText(" ");
            hideSoftKeyboard(playerName);
            playerList.add(player);
            PlayerAdapter adapter = new PlayerAdapter(this, R.layout.player_edit_item, playerList);
            ListView playerList = findViewById(R.id.playerList);
            playerList.setAdapter(adapter);
            playerList.requestFocus();
        }
    }

    protected void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void startGame(View view) {
        if(playerList.size() > 0) {
            setContentView(R.layout.ingame_main);
            // Positions are 1-based turn order taken from entry order; three players get 1, 2 and
            // 3. They stay fixed while the list is later re-sorted by score.
            playerList.forEach(player -> {player.setPosition(playerList.indexOf(player)+1);});
            playerList.get(0).setActive(true);
            updateIngameList();
            activePlayer = playerList.get(0);
            ((TextView) findViewById(R.id.player_name)).setText(activePlayer.getName());
        }
    }

    /**
     * Finds the next player by position and wraps from the last position back to 1; with three
     * players, position 3 passes to position 1. A player already on the target is skipped by
     * calling this method again, unless every player has finished.
     */
    public void onNext(View view) {
        ((EditText) findViewById(R.id.throw_count)).setText(" ");
        if (activePlayer.getPosition() >= playerList.size()) {
            playerList.forEach(player -> {
                if (player.getPosition() == 1) {
                    activePlayer = player;
                }
            });
        } else {
            int currentPosition = activePlayer.getPosition();
            playerList.forEach(player -> {
                if (currentPosition + 1 == player.getPosition()) {
                    activePlayer = player;
                }
            });
        }
        if(activePlayer.getPoints().equals(targetPoints)) {
                allFinished = true;
                playerList.forEach(player -> {
                    if (player.getPoints().intValue() != targetPoints) {
                        allFinished = false;
                    }
                });
                if(!allFinished) {
                    onNext(view);
                }
            }
        ((TextView) findViewById(R.id.player_name)).setText(activePlayer.getName());
    }

    public void onCalculate(View view) {
        if(!"".equals(((EditText) findViewById(R.id.throw_count)).getText().toString().trim())) {
            // Scores count up. At 280 with a 301 target, entering 21 reaches 301 and finishes the
            // player, while entering 30 gives 310, which falls to the last branch and only passes
            // the turn. parseInt throws on non-numeric text.
            int newPoints = activePlayer.getPoints() + Integer.parseInt(((EditText) findViewById(R.id.throw_count)).getText().toString().trim());
            ((EditText) findViewById(R.id.throw_count)).setText(" ");
            if(newPoints < targetPoints) {
                if(newPoints != 0) {
                    // This runs before the active player's score is stored, so any player already
                    // holding newPoints is reset; moving from 40 to 60 sends a player on 60 to
                    // zero.
                    checkAllPlayerPoints(newPoints);
                }
                activePlayer.setPoints(newPoints);
                // Sorts the highest score first and refreshes the in-game list; positions are left
                // as they are.
                playerList.sort((player, player1) -> player1.getPoints().compareTo(player.getPoints()));
                playerIngameAdapter.notifyDataSetChanged();
            } else if (newPoints == targetPoints){
                if(newPoints != 0) {
                    checkAllPlayerPoints(newPoints);
                }
                activePlayer.setPoints(newPoints);
                playerList.sort((player, player1) -> player1.getPoints().compareTo(player.getPoints()));
                playerIngameAdapter.notifyDataSetChanged();
                hideSoftKeyboard(findViewById(R.id.throw_count));
                // Reaching the target exactly reveals the new-game button and starts loading the
                // ad, then the turn passes.
                findViewById(R.id.newGame).setVisibility(View.VISIBLE);
                loadRewardedVideoAd();
                onNext(view);
            } else {
                onNext(view);
            }
        }
    }

    // A player whose score is matched by the new score is sent back to zero.
    private void checkAllPlayerPoints(int points) {
        // Nothing happens when points equals the target, so players who have finished are never
        // reset.
        playerList.forEach(player -> {if(player.getPoints().intValue() == points && points != targetPoints) {player.setPoints(0);}});
    }

    private void updateIngameList() {
        // The adapter is kept in a field so that onCalculate can notify it after re-sorting.
        playerIngameAdapter = new PlayerIngameAdapter(this, R.layout.player_ingame_item, playerList, targetPoints);
        ListView playerList = findViewById(R.id.playerIngameList);
        playerList.setAdapter(playerIngameAdapter);
    }

    public void onNewGame(View view) {
        findViewById(R.id.newGame).setVisibility(View.INVISIBLE);
        // Zeroes every score and reuses the same players on the entry screen; startGame assigns
        // positions again before the next game.
        playerList.forEach(player -> {player.setPoints(0); player.setPosition(playerList.indexOf(player));});
        setContentView(R.layout.players_main);
        PlayerAdapter adapter = new PlayerAdapter(this, R.layout.player_edit_item, playerList);
        ListView playerList = findViewById(R.id.playerList);
        playerList.setAdapter(adapter);
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(APP_ID, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown as soon as it finishes loading; the other listener callbacks do nothing.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
