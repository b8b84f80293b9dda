/*
 * Button on the feedback page that, when pressed, logs the refusal under the rate_dialog category
 * and hides the whole rate dialog.
 */
package app.rating;

import app.rating.RateDialog.RateDialogButton;

public class NoFeedbackButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public NoFeedbackButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick() {
        rateDialog.app.logEvent("rate_dialog", "btn_click", "feeadbackNoBtn");
        rateDialog.setVisible(false);
    }
}
