/*
 * Recursive node holding a name, a list of link strings and child folders of the same type.
 */
package com.raltenix.Model;

import java.util.ArrayList;

public class folders
{
    public String name;
    public ArrayList<String> Links;
    public ArrayList<folders> Channels;

    /**
     * All fields start non-null: an empty name and empty lists.
     */
    public folders() {
        this.name = "";
        Links = new ArrayList<>();
        Channels = new ArrayList<>();
    }
}
