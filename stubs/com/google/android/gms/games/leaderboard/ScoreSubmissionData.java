// Stand-in for com.google.android.gms.games.leaderboard.ScoreSubmissionData (Play Games services).
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
}
