/*
 * Mutable holder for one coupon, filled through setters with its id, title, description and link;
 * CouponsAdapter reads the title and description for each row.
 */
package com.dev.dday.model;

public class CouponModel {
    private String id;
    private String title;
    private String description;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
