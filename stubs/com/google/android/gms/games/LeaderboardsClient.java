// Stand-in for com.google.android.gms.games.LeaderboardsClient (Play Games services): keeps the
// submitted scores per leaderboard id in memory (readable by a test); the leaderboard intent names
// the leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
    /** Scores submitted so far, in order, per leaderboard id. */
    public static final Map<String, List<Long>> submittedScores = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        submittedScores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        return Tasks.forResult(new ScoreSubmissionData());
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        return Tasks.forResult(intent);
    }
}
