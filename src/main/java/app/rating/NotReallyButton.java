package app.rating;

import app.rating.RateDialog.RateDialogButton;

public class NotReallyButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public NotReallyButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick() {
        rateDialog.app.logEvent("rate_dialog", "btn_click", "enjoyingNoBtn");
        // Moves to the feedback page instead of closing. The dialog's own visibility is not touched.
        rateDialog.showPage(rateDialog.feedbackPage);
    }
}
