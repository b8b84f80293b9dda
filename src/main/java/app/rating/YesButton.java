/*
 * Button on the enjoy page that logs a yes answer and switches to the rate-us page, leaving the
 * dialog visible.
 */
package app.rating;

import app.rating.RateDialog.RateDialogButton;

public class YesButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public YesButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }
    @Override
    public void onClick() {
        rateDialog.app.logEvent("rate_dialog", "btn_click", "enjoyingYesBtn");
        rateDialog.showPage(rateDialog.rateUsPage);
    }
}
