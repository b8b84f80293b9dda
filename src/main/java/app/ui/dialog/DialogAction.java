/*
 * Result objects attached to dialog buttons, naming which action a click chose.
 */
package app.ui.dialog;

public enum DialogAction {
    REPLAY, RESUME, MENU,
    OK, CANCEL, START_SAVED, START_NEW, WATCH_AD, RESTORE_PURCHASE, REVIVE_CANCEL, LEADERBOARD }
