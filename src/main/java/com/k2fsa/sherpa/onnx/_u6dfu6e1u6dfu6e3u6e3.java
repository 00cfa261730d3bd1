package com.k2fsa.sherpa.onnx;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e1u6dfu6e3u6e3 {

    public static int _۟ۡۥۥ() {
        return 0;
    }

    public static int _۟ۧۤ۟۟ = 0;
}
