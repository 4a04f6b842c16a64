/*
 * One video entry: its id plus the nested snippet and contentDetails objects.
 */
package com.raltenix.Model.Videos;

@SuppressWarnings("unused")
public class VideoItems {
    public VideoItems() {
    }

    public String id;
    public uVideoSnippet snippet;
    public uVideoContentDetails contentDetails;

}
