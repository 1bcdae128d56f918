package com.pelrolio.robot.push;

/**
 * Callbacks for the push connection. Messages arrive as plain Object, so implementers must cast
 * them.
 */
public interface EventListener {

    // Connect to server successfully
    void onConnected();

    // Connection to server has been closed
    void onDisConnected();

    // An exception was caught
    void onExceptionCaught(Throwable throwable);

    // User has logged in to server successfully
    void onLoginSuccess(Object message);

    // Server Message received
    void onMessageReceived(Object message);

    // Message has been sent successfully
    void onMessageSent(Object message);
}
