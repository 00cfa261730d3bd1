// Stand-in for the TVBus SDK's com.tvbus.engine.TVListener: callbacks of the P2P engine, each with a JSON text.
package com.tvbus.engine;

/**
 * Engine events; every argument is a JSON object text.
 */
public interface TVListener {

    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
