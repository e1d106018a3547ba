/*
 * Holds a name and a URL for one dress option, both plain strings stored and returned without
 * checks.
 */
package com.welbedor.idphoto2.bean;

public class DressBean {

    private String dress_name;
    private String dress_url;

    public String getDress_name() {
        return dress_name;
    }

    public void setDress_name(String dress_name) {
        this.dress_name = dress_name;
    }

    public String getDress_url() {
        return dress_url;
    }

    public void setDress_url(String dress_url) {
        this.dress_url = dress_url;
    }
}
