package com.raltenix.Interface;

public interface DialogInterfaceClick
{
    /**
     * Hands one name string back from a dialog to its host.
     */
    public void dialogClick(String name);
}
