/*
 * Declares a sniffer on/off flag, a three-callback listener, and Gson-mapped request and result
 * types.
 */
package com.github.tvbox.osc.ui.tv.live;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.zxing.pdf417.detector.u6e6u6e6u6e6u6e6;

import java.util.List;
import java.util.Map;

public class SimpleSniffer {

    /**
     * Static and shared by all callers, and false until something sets it.
     */
    public static boolean enabled = false;

    public interface SnifferListener {

        void onSniff(String url, Map headers);

        void onResource(String url);

        void onFinish();
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing SimpleSniffer.
     */
    public class Request {

        @SerializedName("url")
        public String url;

        @SerializedName("headers")
        public Map<String,String> headers;
    }

    public class SniResult {

        @SerializedName("request")
        public List<Request> requests;

        @SerializedName("resource")
        public List<String> resources;

        /**
         * Passes a fresh Gson and this object to a helper and returns its result.
         */
        @Override
        public final String toString() {
            return u6e6u6e6u6e6u6e6._۟ۡۢ۟۠(new Gson(), this);
        }
    }

}
