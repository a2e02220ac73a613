package com.lanrenor.network;

/**
 * Stand-in for the in-house reward SDK's entry point (not on Maven Central): the app hands it a
 * callback that reports account events.
 */
public interface ICoin {

    void setCallBack(CallBack callBack);

    interface CallBack {
        void report(String event);
    }
}
