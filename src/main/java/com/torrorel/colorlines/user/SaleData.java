/*
 * Bean for the state of the remove-ads sale. The title and amount start as empty strings rather
 * than null, so readers get a non-null value until a setter stores something else.
 */
package com.torrorel.colorlines.user;

/**
 * The remove-ads sale from remote config.
 */
public class SaleData {
    /**
     * Defaults to false, so no sale is active until it is set.
     */
    private boolean removeAdsSaleActive;
    private String removeAdsSaleTitle = "";
    private String removeAdsSaleAmount = "";

    public boolean isRemoveAdsSaleActive() {
        return removeAdsSaleActive;
    }

    public void setRemoveAdsSaleActive(boolean removeAdsSaleActive) {
        this.removeAdsSaleActive = removeAdsSaleActive;
    }

    public String getRemoveAdsSaleTitle() {
        return removeAdsSaleTitle;
    }

    public void setRemoveAdsSaleTitle(String removeAdsSaleTitle) {
        this.removeAdsSaleTitle = removeAdsSaleTitle;
    }

    public String getRemoveAdsSaleAmount() {
        return removeAdsSaleAmount;
    }

    public void setRemoveAdsSaleAmount(String removeAdsSaleAmount) {
        this.removeAdsSaleAmount = removeAdsSaleAmount;
    }
}
