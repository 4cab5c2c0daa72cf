/*
 * Empty event posted after a successful screenshot submission so that subscribers refresh.
 */
package com.velvafen.backup.ui.score;

public class ScorePraiseEvent {
}
