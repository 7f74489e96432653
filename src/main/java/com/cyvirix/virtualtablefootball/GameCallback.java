package com.cyvirix.virtualtablefootball;

import com.cyvirix.virtualtablefootball.model.Stats;

/**
 * Game callback interface
 */
public interface GameCallback {

    /**
     * Called when home team scores
     *
     * @param stats game stats
     */
    void onHomeTeamScored(Stats stats);

    /**
     * Called when away team scores
     *
     * @param stats game stats
     */
    void onAwayTeamScored(Stats stats);

    /**
     * Called when game ends
     *
     * @param stats game stats
     */
    void onGameOver(Stats stats);

    /**
     * Called when stats updated
     *
     * @param stats game stats
     */
    void onStatsUpdated(Stats stats);
}
