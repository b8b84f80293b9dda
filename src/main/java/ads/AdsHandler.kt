/*
 * Sets up AdMob banner, interstitial and rewarded ads for the launcher activity. The constructor
 * reads a saved switch-off flag, registers test device ids, sizes an adaptive banner to the screen
 * width in dp, attaches it hidden at the top of the parent layout, and then starts the loads.
 * Banner and interstitial requests are skipped when ads are switched off, but the rewarded ad is
 * always requested. The fields are @JvmField so other code reads them directly, and
 * loadInterstitialAd and loadRewardedAd can be called again to request a fresh ad.
 */
package ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import com.torrorel.colorlines.AndroidLauncher
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.rocinantesoft.R

import java.util.Arrays

class AdsHandler(androidLauncher: AndroidLauncher, parentLayout: RelativeLayout) {

    @JvmField var bannerView: AdView? = null
    /**
     * Read once from preferences in init. loadInterstitialAd checks it at each call, so setting it
     * later stops further interstitial requests, while the banner check happens only in init.
     */
    @JvmField var adsSwitchedOff = false
    @JvmField var interstitialAd: InterstitialAd? = null

    @JvmField var rewardedAd: RewardedAd? = null
    private var rewardedAdUnitId: String? = null
    lateinit var loadFailedToast: Toast
    
    init {
        val androidActivity = androidLauncher
        val settings = androidActivity.getPreferences(Context.MODE_PRIVATE)
        adsSwitchedOff = settings.getBoolean("IS_ADS_SWITCHED_OFF", false)

        val TEST_DEVICE_ID = "6B2DCE2AE53570F08355DD5D38578E73"
        val testDeviceIds = Arrays.asList(TEST_DEVICE_ID)
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        // This configuration is set before any loadAd call below, so requests from the listed
        // devices are served as test ads.
        MobileAds.setRequestConfiguration(configuration)

        val adUnitId = androidLauncher.getString(R.string.banner_adaptive)

        val adSize = adSize(androidLauncher)

        // Create the banner ad view
        bannerView = AdView(androidLauncher)
        bannerView!!.adUnitId = adUnitId
        bannerView!!.adSize = adSize
        // The banner is attached and loaded while GONE, and nothing in this class makes it
        // visible.
        bannerView!!.visibility = View.GONE

        // Place banner in top of the layout
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setMargins(0,0,0,0)
        parentLayout.addView(bannerView, layoutParams)

        // Create the ad request and fetch the banner ad
        if (!adsSwitchedOff) {
            val request = buildAdRequest()
            bannerView!!.loadAd(request)
        }

        // INTERSTITIAL SCREEN
        interstitialAd = InterstitialAd(androidLauncher)
        interstitialAd!!.adUnitId = androidLauncher.getString(R.string.fullscreen_banner)
        loadInterstitialAd()

        // REWARDED SCREEN
        rewardedAdUnitId = androidLauncher.getString(R.string.rewarded_ad)
        // Created and loaded even when ads are switched off, unlike the banner and the
        // interstitial.
        rewardedAd = RewardedAd(androidLauncher, rewardedAdUnitId!!)

        loadFailedToast =  Toast.makeText(androidLauncher, "Loading rewarded ad failed.", Toast.LENGTH_SHORT)

        loadRewardedAd()
    }

    private fun buildAdRequest() = AdRequest.Builder()
        .build()

    /**
     * Each call issues a new request on the same InterstitialAd instance.
     */
    fun loadInterstitialAd() {
        if (!adsSwitchedOff) {
            interstitialAd!!.loadAd(buildAdRequest())
        }
    }

    private fun adSize(androidLauncher: AndroidLauncher) : AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = androidLauncher.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = outMetrics.widthPixels.toFloat()

        // Converts pixels to dp, which the adaptive size API expects; for example, 1080 px at
        // density 2.625 gives 411 dp after truncation.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(androidLauncher, adWidth)
    }

    /**
     * Both overrides are empty, so the outcome of a rewarded load is seen only through
     * isRewardedAdAvailable.
     */
    private class AdLoadCallback : RewardedAdLoadCallback() {
        override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
        }

        override fun onRewardedAdLoaded() {
        }
    }

    // Blocks the calling thread while the main thread reports whether a rewarded ad is loaded.
    val isRewardedAdAvailable: Boolean
        get() {
            return runBlocking {
                withContext(Dispatchers.Main) {
                    // A null rewardedAd reports false.
                    rewardedAd?.isLoaded ?: false
                }
            }
        }

    fun loadRewardedAd() {
        val adLoadCallback = AdLoadCallback()
        // The load is skipped when rewardedAd is null.
        rewardedAd?.let { ad ->
            ad.loadAd(buildAdRequest(), adLoadCallback)
        }
    }
}
