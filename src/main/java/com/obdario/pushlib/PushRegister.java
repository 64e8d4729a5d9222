package com.obdario.pushlib;

/**
 * The push channel's registration: the token the vendor push service gave this device, sent to
 * the server with the login so that it can push to the device. Null until the channel answers.
 */
public final class PushRegister {

    public static volatile String pushToken;

    private PushRegister() {
    }
}
