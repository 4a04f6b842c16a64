/*
 * Holds one thumbnail's url string; the constructor sets nothing.
 */
package com.raltenix.Model.Videos;

@SuppressWarnings("unused")
public class ThumbnailType {
    public ThumbnailType() {
    }

    public String url;


}
