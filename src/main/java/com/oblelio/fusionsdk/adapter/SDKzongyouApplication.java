/*
 * Makes the app's Application the platform's own application class, adding nothing to it.
 */
package com.oblelio.fusionsdk.adapter;

import com.fenledor.game.sdk.ZwApplication;

public class SDKzongyouApplication extends ZwApplication {
}
