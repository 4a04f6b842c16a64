/*
 * Carries a video's title and its group of thumbnails.
 */
package com.raltenix.Model.Videos;

@SuppressWarnings("unused")
public class uVideoSnippet {
    public uVideoSnippet() {
    }

    public String title;
    public uTumbnails thumbnails;

}
