/*
 * Abstract channel user operations, from init through login, role data submission, logout and
 * exit; keeps no state.
 */
package com.fenledor.game.sdk;

/**
 * 渠道用户接口，由各渠道实现
 */
public abstract class ZwUserAdapter {
    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void submitExtraData(ZwUserExtraData data);

    public abstract void exit();

    public abstract boolean isSupportMethod(String method);
}
