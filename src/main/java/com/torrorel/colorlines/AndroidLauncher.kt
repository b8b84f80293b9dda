/*
 * Hosts the libGDX game in a fullscreen activity and connects it to Play Games leaderboards, ads,
 * billing, crash reporting and a reminder alarm. onCreate builds the helpers, shifts the stored
 * launch times, tries a silent sign-in to upload the saved high score, lays out the game view and
 * reschedules the reminder. Every score upload goes through signedInAccount, which yields an
 * account only when it holds all requested scopes, and a successful upload sets
 * HI_SCORE_UPLOADED_TO_LB, the key the sign-in paths check through bridge.getDefaultFlag before
 * submitting. Interactive sign-in results return through onActivityResult, which runs
 * pendingResultAction on success and then resets it.
 */
package com.torrorel.colorlines

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import ads.AdsHandler
import ads.BillingHelper
import ads.Game
import ads.LauncherBridge
import app.game.ads.NotificationScheduler
import ads.RemoteConfigManager

import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.torrorel.colorlines.notifications.NotificationPublisherReceiver
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.games.Games
import com.google.android.gms.games.leaderboard.ScoreSubmissionData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.rocinantesoft.R

import java.util.Objects

/**
 * Android entry point hosting the game together with Play Games, ads and notifications
 */
class AndroidLauncher : AndroidApplication() {
    /**
     * These lateinit helpers are assigned only in onCreate; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout: RelativeLayout
    lateinit var notificationScheduler: NotificationScheduler
    lateinit var adManager: AdsHandler
    lateinit var bridge: LauncherBridge
    lateinit var billingHelper: BillingHelper

    /**
     * Stays false until onCreate confirms Play services, and it gates submitHighScore.
     */
    @JvmField
    var servicesAvailable = false

    /**
     * Firebase crashlytics interface
     */
    lateinit var crashlytics: FirebaseCrashlytics

    /**
     * Google sign in options
     */
    @JvmField
    var signInOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN

    /**
     * Runnable to call when user sign in completes
     */
    @JvmField
    var pendingResultAction: Runnable = Runnable {}

    /**
     * Sets up crash reporting, game services, the game view, ads and the start notification
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws a NullPointerException ("FirebaseCrashlytics component is not present.") when the
        // component lookup returns null, which stops onCreate early.
        crashlytics = FirebaseCrashlytics.getInstance()
        bridge = LauncherBridge(this)
        remoteConfigManager = RemoteConfigManager(this)
        billingHelper = BillingHelper()
        // Records this launch for the rate prompt (MenuScreen): slots 0-3 take the four before, slot 4 is now.
        val launchStats = getSharedPreferences("com.torrorel.colorlines.LAUNCH_STAT_PREFS", Context.MODE_PRIVATE)
        // The loop reads the old values from launchStats because the editor's changes stay
        // invisible until apply; slots holding a,b,c,d,e beforehand end as b,c,d,e,now, and unset
        // keys read as 0.
        val launches = launchStats.edit().putLong("last_launch_time_4", System.currentTimeMillis())
        for (i in 0..3) launches.putLong("last_launch_time_$i", launchStats.getLong("last_launch_time_${i + 1}", 0))
        launches.apply()

        val availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Only code 0, ConnectionResult.SUCCESS, counts as available; any other code skips sign-in
        // and every later upload.
        servicesAvailable = availabilityCode == 0
        if (servicesAvailable) {
            try {
                signInAndSubmitScore(bridge.getUserData().getHighScore())
            } catch (ex: Exception) {
                // A failure reading the high score or starting sign-in is reported rather than
                // aborting onCreate.
                crashlytics.recordException(ex)
            }
        }
        val config = AndroidApplicationConfiguration()
        // game must exist before initializeForView below wraps it in a view.
        game = Game(bridge)

        layout = RelativeLayout(this)
        // The title feature is requested before any content is set, as Window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        val view: View = initializeForView(game, config)

        layout.addView(view)
        setContentView(layout)
        // AdsHandler receives the layout after it has become the content view.
        adManager = AdsHandler(this, layout)
        notificationScheduler = NotificationScheduler()

        // Clears shown notifications and plans a reminder five days ahead
        NotificationManagerCompat.from(this).cancelAll()
        // FLAG_CANCEL_CURRENT cancels any earlier matching broadcast, so each launch replaces the
        // pending reminder instead of adding a second one.
        val broadcast = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, NotificationPublisherReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 432000000 ms is 5 × 86400000 ms; ELAPSED_REALTIME does not wake the device, so the
        // broadcast may wait until it next wakes.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 432000000L, broadcast)

        val data = intent
        if (data != null) {
            val extras = data.extras
            if (extras != null) {
                // Only the presence of the extra matters; its value is never read.
                val startMethod = extras.get(getString(R.string.notification_start_method_extra_key))
                if (startMethod != null) {
                    bridge.logEvent("started_on_notification", null, null)
                    Log.d("Notifications", "Started on notification")
                }
            }
        }
    }

    lateinit var game: Game

    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Example: a last account granted scopes {A,B} passes for requested {A}, but yields null for
     * requested {A,C}; with no last account the result is also null.
     */
    val signedInAccount: GoogleSignInAccount?
        get() {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this)

            val requestedScopes = HashSet(signInOptions.scopes)
            val containsAll =
                lastSignedInAccount?.let { HashSet(it.grantedScopes).containsAll(requestedScopes) } ?: false

            return if (lastSignedInAccount != null && containsAll) {
                lastSignedInAccount
            } else {
                null
            }
        }

    fun submitHighScore(highScore: Int) {
        // Non-positive scores, missing Play services and a missing account are all skipped
        // silently.
        if (servicesAvailable && highScore > 0) {
            val account = signedInAccount
            if (account != null) {
                val leaderboardsClient = Games.getLeaderboardsClient(this, account)
                val pendingResult = leaderboardsClient.submitScoreImmediate(
                    getString(R.string.leaderboard_best_scores),
                    highScore.toLong()
                )
                // Only success sets the uploaded flag, so a failed submission leaves it false and
                // a later call tries again.
                pendingResult.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    OnSuccessListener<ScoreSubmissionData> {
                        val editor = getSharedPreferences(
                            "com.torrorel.colorlines.DEFAULT_PREFS",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putBoolean("HI_SCORE_UPLOADED_TO_LB", true)
                        editor.apply()
                    }
                )
            }
        }
    }

    fun signInAndSubmitScore(highScore: Int) {
        // The flag is read once, before sign-in, and the completion callback uses that captured
        // value.
        val highScoreUploaded = bridge.getDefaultFlag("HI_SCORE_UPLOADED_TO_LB")

        val account = signedInAccount
        if (account == null) {
            val options = signInOptions
            Objects.requireNonNull(options, "null reference")
            // A failed silent sign-in is ignored; no interactive sign-in is started here.
            GoogleSignIn.getClient(this, options).silentSignIn().addOnCompleteListener(this,
                OnCompleteListener<GoogleSignInAccount> { task ->
                    if (task.isSuccessful) {
                        // success sign in silently, submit high score
                        if (highScore > 0 && !highScoreUploaded) {
                            submitHighScore(highScore)
                        }
                    }
                })
        } else {
            // signed in already, submit high score if required
            if (highScore > 0 && !highScoreUploaded) {
                submitHighScore(highScore)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 666 is handled; other results, including the leaderboard's 555, reach
        // only super.
        if (requestCode == 666) {
            // Missing data counts as a failure with Status.RESULT_INTERNAL_ERROR. Data without an
            // account keeps its own status, falling back to Status.RESULT_INTERNAL_ERROR.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result.isSuccess) {
                // The flag is read at result time, after sign-in has succeeded.
                val highScore = bridge.getUserData().getHighScore()
                if (highScore > 0 &&
                    !bridge.getDefaultFlag("HI_SCORE_UPLOADED_TO_LB")
                ) {
                    submitHighScore(highScore)
                }

                // The pending action runs only after a successful sign-in, once any score
                // submission has been started.
                pendingResultAction.run()
            } else {
                Toast.makeText(
                    this@AndroidLauncher,
                    "Can't connect to Google Play Services. Check your internet connection.",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Reset on both outcomes, so a stored action runs at most once and a failed sign-in
            // discards it.
            pendingResultAction = Runnable {}
        }
    }

    fun disableAds() {
        // getPreferences uses the activity's own private file, separate from the named preference
        // files above, while adsSwitchedOff takes effect at once.
        val editor = getPreferences(Context.MODE_PRIVATE).edit()
        editor.putBoolean("IS_ADS_SWITCHED_OFF", true)
        editor.apply()
        adManager.adsSwitchedOff = true
    }

    fun showLeaderboard() {
        // Without a suitable signed-in account this does nothing, with no prompt or message.
        val account = signedInAccount
        if (account != null) {
            val leaderboardsClient = Games.getLeaderboardsClient(this, account)
            val leaderboardId = getString(R.string.leaderboard_best_scores)
            val intentTask = leaderboardsClient.getLeaderboardIntent(leaderboardId)
            // The intent is started on the main thread only once the task succeeds; a failure
            // shows nothing.
            intentTask.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                OnSuccessListener<Intent> { intent ->
                    startActivityForResult(
                        intent,
                        555
                    )
                }
            )
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
