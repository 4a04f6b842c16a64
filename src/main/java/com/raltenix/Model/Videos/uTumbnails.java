/*
 * Groups three thumbnail sizes, each a ThumbnailType left null until assigned.
 */
package com.raltenix.Model.Videos;

@SuppressWarnings("unused")
public class uTumbnails {
    public uTumbnails() {
    }

    public ThumbnailType medium;
    public ThumbnailType high;
    public ThumbnailType standard;


}
