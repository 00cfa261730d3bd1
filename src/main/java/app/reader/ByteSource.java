package app.reader;

import app.binary.DeviceUtils;

/** Something that hands out a given number of raw bytes. */
public interface ByteSource {
    void readRaw(int length, byte[] dest) throws DeviceUtils;
}
