package com.raltenix.Interface;

import android.os.Bundle;

public interface FragmentChangeInteface {

    /**
     * Passes an item name plus a Bundle of extra data to the host.
     */
    public void itemClick(String name, Bundle bundle);
}
