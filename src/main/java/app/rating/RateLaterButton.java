/*
 * Button on the rate-us page that logs a rate-later event twice, plain and with the dialog's
 * placement suffix, then hides the dialog.
 */
package app.rating;

import app.rating.RateDialog.RateDialogButton;

public class RateLaterButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public RateLaterButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick() {
        rateDialog.app.logEvent("rate_later_click", null, null);
        rateDialog.app.logEvent("rate_later_click_"+(rateDialog.centered ? "center" : "bottom"), null, null);
        rateDialog.setVisible(false);
    }
}
