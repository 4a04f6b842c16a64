package com.raltenix.Interface;

import android.os.Bundle;

public interface FragmentChangeInteface {

    /**
     * Asks the host to show the fragment named fragmentName, with bundle as its arguments.
     */
    public void itemClick(String fragmentName, Bundle bundle);
}
