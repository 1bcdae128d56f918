// Stand-in for the Baidu TTS SDK: only the members this app calls.
package com.baidu.tts.client;

/**
 * Engine mode; the app only uses MIX (online with offline fallback).
 */
public enum TtsMode {
    MIX
}
