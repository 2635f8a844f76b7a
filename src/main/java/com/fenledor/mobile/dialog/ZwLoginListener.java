/*
 * Callback that ZwMoreUserDialog's confirm button calls to start a login.
 */
package com.fenledor.mobile.dialog;

public interface ZwLoginListener {
    void login();
}
