package com.velvafen.backup.ui.score;

/**
 * One points task: type is sent back when it is done, score the points it gives.
 */
public class ScoreConfig {
    private String type;
    private int score;

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }
}
