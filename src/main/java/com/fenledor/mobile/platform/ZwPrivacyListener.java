/*
 * Callback that takes the user's answer to the privacy prompt as a boolean.
 */
package com.fenledor.mobile.platform;

public interface ZwPrivacyListener {
    void isAgree(boolean agree);
}
