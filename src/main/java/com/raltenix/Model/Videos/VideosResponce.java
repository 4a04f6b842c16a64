/*
 * Result type of getVideos; items starts as an empty list, not null.
 */
package com.raltenix.Model.Videos;

import java.util.ArrayList;

public class VideosResponce
{
    public ArrayList<VideoItems> items;

    public VideosResponce()
    {
        items = new ArrayList<>();
    }
}
