package com.fenledor.mobile.net;

/**
 * 网络请求回调. The type argument of the (anonymous) subclass tells ZwHttpUtil which JSON type the
 * answer is parsed into.
 */
public abstract class ZwHttpCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(String error);
}
