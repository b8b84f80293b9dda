/*
 * Button on the rate-us page that tries to open the store listing, marks the rate prompt done,
 * logs two events and hides the dialog.
 */
package app.rating;

import ads.LauncherBridge;
import app.rating.RateDialog.RateDialogButton;
import android.content.Intent;
import android.net.Uri;

public class RateNowButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public RateNowButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick() {
        // The cast needs the dialog's host to be a LauncherBridge; any other AppHost throws
        // ClassCastException here.
        LauncherBridge bridge = (LauncherBridge) rateDialog.app;
        //open the store page only if some app can handle it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.colorlines"));
        if (bridge.canHandleIntent(intent)) {
            bridge.launcher.startActivity(intent);
        }
        // Reached whether or not an app could open the link, so the prompt is marked done either
        // way.
        bridge.markRatePromptDone();
        rateDialog.app.logEvent("rate_now_click", null, null);
        rateDialog.app.logEvent("rate_now_click_"+(rateDialog.centered ? "center" : "bottom"), null, null);
        rateDialog.setVisible(false);
    }
}
