/*
 * At process start, makes the application the shared ZwBaseInfo context and copies the game id,
 * game package and partner id from manifest meta-data, each null if absent.
 */
package com.fenledor.game.sdk;

import android.app.Application;

import com.fenledor.mobile.base.ZwBaseInfo;

public class ZwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ZwBaseInfo.gContext = this;
        ZwBaseInfo.gGame_id = ZwSDKTools.getMetaData(this, "zw_game_id");
        ZwBaseInfo.gGame_pkg = ZwSDKTools.getMetaData(this, "zw_game_pkg");
        ZwBaseInfo.gPartner_id = ZwSDKTools.getMetaData(this, "zw_partner_id");
    }
}
