/*
 * Holds the top-level folders; Channels starts as an empty list, not null.
 */
package com.raltenix.Model;

import java.util.ArrayList;

public class ChannelsResponce
{
    public ArrayList<folders> Channels;

    public ChannelsResponce()
    {
        Channels = new ArrayList<>();
    }
}
