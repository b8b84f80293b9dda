package ads;

import com.torrorel.colorlines.user.SaleData;
import com.torrorel.colorlines.user.UserData;
import com.torrorel.colorlines.user.UserSettings;

/**
 * What the game asks of the platform; LauncherBridge answers it on Android.
 */
public interface AppHost {

    void openSocialLink(String social);

    void startSignIn();

    UserSettings getUserSettings();

    void saveUserSettings(UserSettings userSettings);

    void setPromoDialogActive(boolean active);

    void showBanner();

    void hideBanner();

    boolean getDefaultFlag(String key);

    void logEvent(String event, String paramName, String paramValue);

    void markRatePromptDone();

    SaleData getSaleData();

    UserData getUserData();

    /**
     * Answer of a billing request: the price or product on success, the error text on failure.
     */
    interface BillingCallback {
        void onBillingSuccess(String result);

        void onBillingError(String errorMessage);
    }
}
