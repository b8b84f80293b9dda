package app.rating;

import app.rating.RateDialog.RateDialogButton;

public class SendFeedbackButton extends RateDialogButton {
    public final RateDialog rateDialog;

    public SendFeedbackButton(RateDialog rateDialog, String name, float x, float y) {
        super(name, x, y);
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick() {
        rateDialog.app.logEvent("rate_dialog", "btn_click", "feedbackYesBtn");
        rateDialog.setVisible(false);
        // The rate dialog is hidden first, then a new FeedbackDialog is put on the same stage.
        // markRatePromptDone is called only if Send is pressed there.
        new RateDialog.FeedbackDialog(rateDialog.app).show(rateDialog.stage);
    }
}
