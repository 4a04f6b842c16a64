package com.raltenix.Interface;

public interface DialogInterfaceClick
{
    /**
     * Hands the dialog's tag back to its host.
     */
    public void dialogClick(String tag);
}
