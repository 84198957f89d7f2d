/*
 * Base pay plug-in whose pay does nothing until a channel subclass overrides it.
 */
package com.u8.sdk;

/**
 * The pay plug-in of a channel. U8SDK creates it through its (Activity) constructor and calls pay
 * once the U8 server has made the order.
 */
public class U8PayAdapter {

    public void pay(PayParams data) {
    }
}
