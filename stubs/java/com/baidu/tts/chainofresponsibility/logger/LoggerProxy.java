// Stand-in for the Baidu TTS SDK: only the members this app calls.
package com.baidu.tts.chainofresponsibility.logger;

/**
 * Switch for the engine's own logging.
 */
public class LoggerProxy {

    private static boolean sPrintable;

    public static void printable(boolean printable) {
        sPrintable = printable;
    }
}
