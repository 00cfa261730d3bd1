package app.time;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Offset between the device clock and an NTP server, loaded once (SNTP, RFC 4330).
 */
public final class NtpClock {
    public static final Object loaderLock = new Object();
    public static final Object valueLock = new Object();
    public static boolean initialized;
    public static long offsetMs;
    public static String host = "time.android.com";

    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /** Asks the server and returns ntpTime minus elapsedRealtime in milliseconds; a failed exchange throws UncheckedIOException. */
    public static long loadOffsetMs() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), 123));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originate = readTimestamp(buffer, 24);
            long receive = readTimestamp(buffer, 32);
            long transmit = readTimestamp(buffer, 40);
            long clockOffset = ((receive - originate) + (transmit - responseTime)) / 2;
            return responseTime + clockOffset - responseTicks;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static long readTimestamp(byte[] b, int offset) {
        long seconds = readUnsigned32(b, offset);
        long fraction = readUnsigned32(b, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long readUnsigned32(byte[] b, int offset) {
        return ((b[offset] & 0xFFL) << 24) | ((b[offset + 1] & 0xFFL) << 16) | ((b[offset + 2] & 0xFFL) << 8) | (b[offset + 3] & 0xFFL);
    }

    private static void writeTimestamp(byte[] b, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (seconds >> (24 - 8 * i));
            b[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
