/*
 * Carries a video's duration as a string, with no parsing done here.
 */
package com.raltenix.Model.Videos;

@SuppressWarnings("unused")
public class uVideoContentDetails {

    public uVideoContentDetails() {
    }

    public String duration;

}
