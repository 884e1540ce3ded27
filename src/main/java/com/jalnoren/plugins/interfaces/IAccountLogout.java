package com.jalnoren.plugins.interfaces;

/**
 * Host app
 * Defines the behavior for account logout
 */
public interface IAccountLogout {

    /**
     * Show logout with verification
     */
    void showLogoutWithVerify();

    /**
     * Show logout dialog with title and text
     */
    void showLogoutDialog(String title, String text);
}
