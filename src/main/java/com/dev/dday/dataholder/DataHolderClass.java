/*
 * Keeps two strings in one shared instance, so code that sets them and code that reads them later
 * see the same values through getInstance.
 */
package com.dev.dday.dataholder;

public class DataHolderClass {

    private static DataHolderClass dataObject = null;
    private String redemption_url;
    private String user_interest_category;

    private DataHolderClass() {
    }

    public static DataHolderClass getInstance() {

        // Created on first call and reused afterwards; both fields stay null until their setters
        // run.
        if (dataObject == null) {
            dataObject = new DataHolderClass();
        }
        return dataObject;
    }

    public String getRedemption_url() {
        return redemption_url;
    }

    public void setRedemption_url(String redemption_url) {
        this.redemption_url = redemption_url;
    }

    public String getUser_interest_category() {
        return user_interest_category;
    }

    public void setUser_interest_category(String user_interest_category) {
        this.user_interest_category = user_interest_category;
    }

}
