package com.pelrolio.robot.push;

/**
 * EventListener with empty bodies, so a listener overrides only the callbacks it needs.
 */
public class BaseEventListener implements EventListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisConnected() {
    }

    @Override
    public void onExceptionCaught(Throwable throwable) {
    }

    @Override
    public void onLoginSuccess(Object message) {
    }

    @Override
    public void onMessageReceived(Object message) {
    }

    @Override
    public void onMessageSent(Object message) {
    }
}
