package com.torrorel.colorlines

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import ads.AdsHandler
import ads.Game
import app.game.ads.GameServicesBridge
import app.game.ads.NotificationScheduler
import ads.RemoteConfigManager

import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.torrorel.colorlines.notifications.NotificationPublisherReceiver
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.rocinantesoft.R

import e.d.b.b.a.w.b.l0
import e.d.b.b.b.a.d.d.q
import e.d.b.b.d.l.h
import e.d.b.b.d.l.n.l
import e.d.b.b.d.n.n
import e.d.b.b.d.n.y
import e.d.b.b.h.c_2
import e.d.b.b.i.h.b_2
import e.d.b.b.i.h.g_2
import e.d.b.b.l.e0
import e.d.b.b.l.f_2
import e.d.b.b.l.k

import java.util.Objects

/**
 * Android entry point hosting the game together with Play Games, ads and notifications
 */
class AndroidLauncher : AndroidApplication() {
    /**
     * These lateinit fields are set in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout: RelativeLayout
    lateinit var notificationScheduler: NotificationScheduler
    lateinit var adManager: AdsHandler
    lateinit var gameData: GameServicesBridge

    /**
     * Stays false unless the availability check in onCreate returns 0. Every score upload checks
     * it.
     */
    var servicesAvailable = false

    /**
     * Firebase crashlytics interface
     */
    lateinit var crashlytics: e.d.d.m.e_2

    /**
     * Google sign in options
     */
    var signInOptions: GoogleSignInOptions = GoogleSignInOptions.s

    /**
     * Runnable to call when user sign in completes
     */
    var pendingResultAction: Runnable = Runnable {}

    /**
     * Sets up crash reporting, game services, the game view, ads and the start notification
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseApp = e.d.d.c_2.b()
        firebaseApp.a()
        val crashlyticsComponent = firebaseApp.d.a(e.d.d.m.e_2::class.java)
        // Throws a NullPointerException with this message when the component lookup returns null,
        // which stops onCreate early.
        Objects.requireNonNull(crashlyticsComponent, "FirebaseCrashlytics component is not present.")
        crashlytics = crashlyticsComponent
        gameData = GameServicesBridge(this)
        helper = RemoteConfigManager(this)

        val availabilityLock = e.d.b.b.d.e_2.c
        val availabilityCode = e.d.b.b.d.e_2.d_5.d(this, e.d.b.b.d.f_2.a_4)
        // Only a code of 0 counts as available. Any other code disables sign-in and score uploads
        // for this launch.
        servicesAvailable = availabilityCode == 0
        if (servicesAvailable) {
            // Runs before the game view exists. A failure is only reported to crash logging, so
            // startup continues.
            try {
                signInAndSubmitScore(gameData.getUserData().getHighScore())
            } catch (ex: Exception) {
                crashlytics.a(ex)
            }
        }
        val config = AndroidApplicationConfiguration()
        game = Game(gameData)

        layout = RelativeLayout(this)
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        val view: View = initializeForView(game, config)

        layout.addView(view)
        setContentView(layout)
        // Created after the layout already holds the game view and is set as the content view.
        adManager = AdsHandler(this, layout)
        notificationScheduler = NotificationScheduler()

        // Clears shown notifications and plans a reminder five days ahead
        val notificationManager = d.d.a.j(this)
        notificationManager.b.cancelAll()
        if (Build.VERSION.SDK_INT <= 19) {
            notificationManager.a(d.d.a.j.a(notificationManager.a_4.packageName))
        }
        // FLAG_CANCEL_CURRENT cancels the previous PendingIntent for this receiver, so each launch
        // moves the reminder instead of adding another one.
        val broadcast = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, NotificationPublisherReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 432,000,000 ms = 5 × 24 × 3,600,000 ms. ELAPSED_REALTIME counts time spent asleep but
        // does not wake the device, so the alarm can fire at the next wake after that point.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 432000000L, broadcast)

        val data = intent
        if (data != null) {
            val extras = data.extras
            if (extras != null) {
                // Any non-null value under this key counts as a start from a notification.
                val startMethod = extras.get(getString(R.string.notification_start_method_extra_key))
                if (startMethod != null) {
                    gameData.logEvent("started_on_notification", null, null)
                    Log.d("Notifications", "Started on notification")
                }
            }
        }
    }

    lateinit var game: Game

    lateinit var helper: RemoteConfigManager

    /**
     * Yields the stored account only when its set holds every entry of the set from signInOptions.
     * A missing account or a missing entry gives null, and callers treat both as not signed in.
     */
    val signedInAccount: GoogleSignInAccount?
        get() {
            val signInStore = q.b(this)
            // Read under the store's lock, the same way the sign-in path below reads it.
            val lastSignedInAccount = synchronized(signInStore) { signInStore.b }

            val requestedScopes = HashSet(signInOptions.e_4)
            val containsAll =
                lastSignedInAccount?.let { HashSet(it.m).containsAll(requestedScopes) } ?: false

            return if (lastSignedInAccount != null && containsAll) {
                lastSignedInAccount
            } else {
                null
            }
        }

    /**
     * Does nothing unless services are available, the score is positive and an account qualifies.
     */
    fun submitHighScore(highScore: Int) {
        if (servicesAvailable && highScore > 0) {
            val account = signedInAccount
            if (account != null) {
                val leaderboardsClient = c_2.a(this, account) as e.d.b.b.i.h.e_2
                val pendingResult = leaderboardsClient.c(
                    1,
                    b_2.e(
                        e.d.b.b.i.h.f_2(
                            getString(R.string.leaderboard_best_scores),
                            highScore.toLong()
                        )
                    )
                ) as e0<e.d.b.b.h.j.a>
                pendingResult.d(
                    k.a,
                    f_2<e.d.b.b.h.j.a> {
                        // Written only on success, so callers that check this flag try again on a
                        // later call after a failed upload.
                        val editor = gameData.launcher.getSharedPreferences(
                            "com.torrorel.colorlines.DEFAULT_PREFS",
                            0
                        ).edit()
                        editor.putBoolean("HI_SCORE_UPLOADED_TO_LB", true)
                        editor.apply()
                    }
                )
            }
        }
    }

    /**
     * The flag is read once, before the asynchronous sign-in. An upload that finishes in the
     * meantime is not seen by the callback.
     */
    fun signInAndSubmitScore(highScore: Int) {
        val highScoreUploaded = gameData.getDefaultFlag("HI_SCORE_UPLOADED_TO_LB")

        val account = signedInAccount
        if (account == null) {
            val options = signInOptions
            Objects.requireNonNull(options, "null reference")
            val client = e.d.b.b.b.a.d.b_2(this, options)
            val apiClient = client.g
            val clientContext = client.a_4
            val clientOptions = client.c as GoogleSignInOptions
            val signInMode = client.e()
            val noApiFallback = signInMode == 3
            e.d.b.b.b.a.d.d.j.a.a("silentSignIn()")
            e.d.b.b.b.a.d.d.j.a.a("getEligibleSavedSignInResult()")
            Objects.requireNonNull(clientOptions, "null reference")
            val optionsStore = q.b(clientContext)
            val savedOptions = synchronized(optionsStore) { optionsStore.c }
            var savedResult: e.d.b.b.b.a.d.c_2? = null
            if (savedOptions != null) {
                val savedAccount = savedOptions.f
                val requestedAccount = clientOptions.f
                // A saved result is reused only for the same account with compatible options and a
                // superset of the requested entries. Any mismatch falls through to the branches
                // below.
                if (savedAccount == requestedAccount && !clientOptions.h &&
                    (!clientOptions.g || savedOptions.g && e.d.b.b.c.a.C(clientOptions.j, savedOptions.j))
                ) {
                    val savedScopes = HashSet(savedOptions.x0())
                    if (savedScopes.containsAll(HashSet(clientOptions.x0()))) {
                        val accountStore = q.b(clientContext)
                        val savedSignIn = synchronized(accountStore) { accountStore.b }
                        // A saved sign in is reused only while it stays valid for more than five minutes
                        if (savedSignIn != null && System.currentTimeMillis() / 1000L < savedSignIn.k - 300L) {
                            savedResult = e.d.b.b.b.a.d.c_2(savedSignIn, Status.i)
                        }
                    }
                }
            }
            val optionalResult: l<e.d.b.b.b.a.d.c_2>
            // There are three outcomes. A saved result is answered at once, signInMode 3 gives an
            // immediate failure with status 4, and anything else makes a real silent sign-in call.
            if (savedResult != null) {
                e.d.b.b.b.a.d.d.j.a.a("Eligible saved sign in result found")
                l0.j(savedResult, "Result must not be null")
                val result: BasePendingResult<e.d.b.b.b.a.d.c_2> = h(apiClient)
                result.g(savedResult)
                optionalResult = l(result)
            } else if (noApiFallback) {
                val status = Status(4, null)
                val failedResult = e.d.b.b.b.a.d.c_2(null, status)
                l0.j(failedResult, "Result must not be null")
                val result: BasePendingResult<e.d.b.b.b.a.d.c_2> = h(apiClient)
                result.g(failedResult)
                optionalResult = l(result)
            } else {
                e.d.b.b.b.a.d.d.j.a.a("trySilentSignIn()")
                val apiCall = apiClient.a(e.d.b.b.b.a.d.d.i(apiClient, clientContext, clientOptions))
                optionalResult = l(apiCall)
            }
            val resultConverter = e.d.b.b.b.a.d.b_2.j
            val statusConverter = n.a
            // The pending result is bridged into this task. A silent sign-in that fails the check
            // below is dropped without any message.
            val completionSource = e.d.b.b.l.j<GoogleSignInAccount>()
            val statusListener = y(optionalResult, completionSource, resultConverter, statusConverter)
            optionalResult.a.c(statusListener)
            completionSource.a.b(this,
                e.d.b.b.l.d_2<GoogleSignInAccount> { task ->
                    if (task.l()) {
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

    /**
     * Only request code 666 is handled here. Other codes, including 555 from showLeaderboard, get
     * only the superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666) {
            val signInLogger = e.d.b.b.b.a.d.d.j.a
            // Missing data counts as a failure with Status.k. Data without an account keeps its
            // own status, falling back to Status.k.
            val result = if (data == null) {
                e.d.b.b.b.a.d.c_2(null, Status.k)
            } else {
                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                val signInAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (signInAccount == null) {
                    e.d.b.b.b.a.d.c_2(null, status ?: Status.k)
                } else {
                    e.d.b.b.b.a.d.c_2(signInAccount, Status.i)
                }
            }
            if (result.d.x0()) {
                val highScore = gameData.getUserData().getHighScore()
                if (highScore > 0 &&
                    !gameData.getDefaultFlag("HI_SCORE_UPLOADED_TO_LB")
                ) {
                    submitHighScore(highScore)
                }

                // The queued action runs only on this branch, after any needed score upload has
                // been started.
                pendingResultAction.run()
            } else {
                // Shown for every other outcome, including a missing result intent.
                Toast.makeText(
                    this@AndroidLauncher,
                    "Can't connect to Google Play Services. Check your internet connection.",
                    Toast.LENGTH_LONG
                ).show()
            }
            pendingResultAction = Runnable {}
        }
    }

    /**
     * Stored in this activity's private preferences, a different file from the one holding the
     * upload flag. The live ads handler is also switched off for the current session.
     */
    fun disableAds() {
        val editor = getPreferences(0).edit()
        editor.putBoolean("IS_ADS_SWITCHED_OFF", true)
        editor.apply()
        adManager.adsSwitchedOff = true
    }

    /**
     * Does nothing when no account qualifies. The leaderboard screen opens only once the intent
     * task succeeds.
     */
    fun showLeaderboard() {
        val account = signedInAccount
        if (account != null) {
            val leaderboardsClient = c_2.a(this, account) as e.d.b.b.i.h.e_2
            val leaderboardId = getString(R.string.leaderboard_best_scores)
            val intentTask = leaderboardsClient.c(0, b_2.e(g_2(leaderboardId, 2, -1))) as e0<Intent>
            intentTask.d(
                k.a,
                f_2<Intent> { intent ->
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
