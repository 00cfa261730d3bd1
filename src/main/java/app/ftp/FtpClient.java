/*
 * Speaks the FTP control protocol over a socket, streams and reader/writer that the caller opens
 * and assigns to the public fields. sendCommand writes one line, and readReply fills replyCode and
 * replyLines for the other methods to inspect; FEAT is fetched once and cached. Data transfers go
 * through openData, which sets up a passive or active connection, sends REST when restartOffset is
 * set, and then issues LIST or RETR. After each transfer the server's closing reply must still be
 * read; listFiles does this itself and retrieveStream leaves it to the returned stream's close.
 */
package app.ftp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ftpio.DataStream;
import app.ftpio.LineReader;
import app.ftpsocket.SocketProvider;
import j$.time.Duration;

/**
 * FTP client state and commands for the netdisk: the control connection (opened by the caller),
 * replies, FEAT, LIST parsing and RETR with REST, over passive (transferMode 2) or active (0)
 * data connections.
 */
public final class FtpClient {
    /**
     * Finds the six comma-separated numbers of a PASV reply: four address bytes, then the port as
     * a high and a low byte.
     */
    public static final Pattern PASV_REPLY = Pattern.compile("(\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d{1,3})");
    /**
     * Unix ls -l form: group 1 is the type character, group 2 the size, group 3 the date with a
     * time or a year, group 4 the name.
     */
    public static final Pattern UNIX_ENTRY = Pattern.compile(
            "^([bcdlfmpSs-])\\S*\\s+\\d+\\s+.*?\\s+(\\d+)\\s+(\\w{3}\\s+\\d{1,2}\\s+(?:\\d{1,2}:\\d{2}|\\d{4}))\\s(.+)$");
    /**
     * DOS form: group 1 is <DIR> or the size, group 2 the name, matched ignoring case.
     */
    public static final Pattern DOS_ENTRY = Pattern.compile(
            "^\\d{2}-\\d{2}-\\d{2,4}\\s+\\d{1,2}:\\d{2}(?:AM|PM)?\\s+(<DIR>|\\d+)\\s+(.+)$", Pattern.CASE_INSENSITIVE);

    public int connectTimeout;
    public Duration socketTimeout;
    /**
     * Charset for LIST output. ISO-8859-1 maps every byte to a character, so no listing byte fails
     * to decode.
     */
    public String encoding = "ISO-8859-1";
    public Socket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    public BufferedReader reader;
    public BufferedWriter writer;
    public int replyCode;
    public final ArrayList<String> replyLines = new ArrayList<>();
    public final ArrayList<String> featureList = new ArrayList<>();
    public boolean featuresRead;
    public boolean utf8Enabled;
    public boolean utf8Mode;
    public int fileType;
    /**
     * openData uses passive mode for 2 and active mode for any other value.
     */
    public int transferMode;
    public Object pendingStream;
    public int streamIndex = -1;
    public Object lastListing;
    /**
     * Byte offset for the next data command. restart() sends it as REST and then clears it.
     */
    public long restartOffset;

    /**
     * The first line must begin with a three-digit code. A hyphen after the code opens a
     * multi-line reply that runs until a line starting with the same code and a space, as in
     * "211-Features:" to "211 End". Both a closed stream and a bad code throw IOException.
     */
    public void readReply() throws IOException {
        replyLines.clear();
        String line = reader.readLine();
        if (line == null) {
            throw new IOException("FTP connection closed without reply");
        }
        if (line.length() < 3) {
            throw new IOException("Bad FTP reply: " + line);
        }
        replyLines.add(line);
        try {
            replyCode = Integer.parseInt(line.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new IOException("Bad FTP reply: " + line);
        }
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            while (true) {
                String next = reader.readLine();
                if (next == null) {
                    throw new IOException("FTP connection closed in multi-line reply");
                }
                replyLines.add(next);
                if (next.startsWith(end)) {
                    break;
                }
            }
        }
    }

    /**
     * The lines are joined with CRLF so that a pattern such as the PASV match can scan the whole
     * reply.
     */
    public String getReplyText() {
        StringBuilder sb = new StringBuilder();
        for (String line : replyLines) {
            sb.append(line).append("\r\n");
        }
        return sb.toString();
    }

    /** Back to the defaults of a new connection: ASCII type, active mode, no offset, features unread. */
    public void reset() {
        // The socket, streams, encoding and UTF-8 flags are left as they are.
        fileType = 0;
        transferMode = 0;
        pendingStream = null;
        streamIndex = -1;
        restartOffset = 0;
        featureList.clear();
        featuresRead = false;
    }

    /**
     * Blocks on readReply after flushing, so each call consumes exactly one reply.
     */
    public int sendCommand(String command, String argument) throws IOException {
        writer.write(argument == null ? command : command + " " + argument);
        writer.write("\r\n");
        writer.flush();
        readReply();
        return replyCode;
    }

    public boolean supportsFeature(String feature) throws IOException {
        if (!featuresRead) {
            // Set before FEAT goes out, so a refused or throwing FEAT is never resent. The list
            // then stays empty and every lookup returns false.
            featuresRead = true;
            if (com.bumptech.glide.e.r(sendCommand("FEAT", null))) {
                for (String line : replyLines) {
                    // In a FEAT reply only the feature lines are indented; the opening and closing
                    // lines, which carry the code, are skipped.
                    if (line.startsWith(" ")) {
                        featureList.add(line.trim());
                    }
                }
            }
        }
        String wanted = feature.toUpperCase(Locale.US);
        for (String f : featureList) {
            String upper = f.toUpperCase(Locale.US);
            // Matching ignores case, and a feature with parameters counts: asking for REST matches
            // a line "REST STREAM".
            if (upper.equals(wanted) || upper.startsWith(wanted + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Ends the session politely with QUIT before the caller closes the socket (the code the caller passes is not needed). */
    public void sendAbort(int code) throws IOException {
        sendCommand("QUIT", null);
    }

    /** Opens a data connection for command; returns null when the server refuses it. */
    private Socket openData(String command, String argument) throws IOException {
        if (transferMode == 2) {
            if (!com.bumptech.glide.e.r(sendCommand("PASV", null))) {
                return null;
            }
            Matcher m = PASV_REPLY.matcher(getReplyText());
            if (!m.find()) {
                throw new IOException("Bad PASV reply: " + getReplyText().trim());
            }
            String host = m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4);
            // The port is the high byte times 256 plus the low byte: fields 19 and 137 give
            // 19*256+137 = 5001.
            int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
            if (host.equals("0.0.0.0") || InetAddress.getByName(host).isSiteLocalAddress() && !socket.getInetAddress().isSiteLocalAddress()) {
                host = socket.getInetAddress().getHostAddress();
            }
            pendingStream = host;
            streamIndex = port;
            Socket data = SocketProvider.factory.createSocket();
            try {
                // The connect timeout falls back to 15000 ms when connectTimeout is zero or
                // negative.
                data.connect(new InetSocketAddress(host, port), connectTimeout > 0 ? connectTimeout : 15000);
                applyTimeout(data);
                // REST is sent after the data connection is made and before the command, so the
                // offset applies to this transfer. A refused REST gives null.
                if (!restart()) {
                    data.close();
                    return null;
                }
                int code = sendCommand(command, argument);
                if (!com.bumptech.glide.e.s(code)) {
                    data.close();
                    return null;
                }
                return data;
            } catch (IOException e) {
                data.close();
                throw e;
            }
        }
        // In active mode it listens on an ephemeral port, with a backlog of one, on the control
        // connection's local address. Try-with-resources closes the listener after accept, while
        // the accepted socket stays open.
        try (ServerSocket server = new ServerSocket(0, 1, socket.getLocalAddress())) {
            server.setSoTimeout(connectTimeout > 0 ? connectTimeout : 15000);
            byte[] a = socket.getLocalAddress().getAddress();
            int port = server.getLocalPort();
            // The four address bytes are followed by the port split into high and low byte: port
            // 5001 ends in ",19,137".
            String arg = (a[0] & 255) + "," + (a[1] & 255) + "," + (a[2] & 255) + "," + (a[3] & 255) + "," + (port >> 8) + "," + (port & 255);
            if (!com.bumptech.glide.e.r(sendCommand("PORT", arg)) || !restart()) {
                return null;
            }
            if (!com.bumptech.glide.e.s(sendCommand(command, argument))) {
                return null;
            }
            // Blocks until the server connects, or until the listener timeout makes accept throw.
            Socket data = server.accept();
            applyTimeout(data);
            return data;
        }
    }

    private boolean restart() throws IOException {
        if (restartOffset <= 0) {
            return true;
        }
        long offset = restartOffset;
        // Cleared before sending, so the offset serves one transfer only, even when REST is
        // refused.
        restartOffset = 0;
        return sendCommand("REST", Long.toString(offset)) == 350;
    }

    private void applyTimeout(Socket data) throws IOException {
        if (socketTimeout != null) {
            // setSoTimeout takes an int, so the duration in milliseconds is clamped to
            // Integer.MAX_VALUE.
            data.setSoTimeout((int) Math.min(Integer.MAX_VALUE, socketTimeout.toMillis()));
        }
    }

    public FtpFile[] listFiles(String path) throws IOException {
        // LIST must not be preceded by REST. The offset is set aside for the listing and restored
        // afterwards, even if openData throws, so a later RETR still uses it.
        long savedOffset = restartOffset;
        restartOffset = 0;
        Socket data;
        try {
            data = openData("LIST", path);
        } finally {
            restartOffset = savedOffset;
        }
        if (data == null) {
            return null;
        }
        ArrayList<FtpFile> files = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(data.getInputStream(), encoding))) {
            String line;
            while ((line = in.readLine()) != null) {
                FtpFile file = parseEntry(line);
                // Lines matching neither form, such as a "total" line, are dropped.
                if (file != null) {
                    files.add(file);
                }
            }
        } catch (IOException e) {
            // On a read error the transfer reply is still read, and any failure there is ignored,
            // so the control connection stays in step before the error is rethrown.
            data.close();
            try {
                readReply();
            } catch (IOException ignored) {
            }
            throw e;
        } finally {
            data.close();
        }
        readReply();
        FtpFile[] result = files.toArray(new FtpFile[0]);
        lastListing = result;
        return result;
    }

    public static FtpFile parseEntry(String line) {
        Matcher unix = UNIX_ENTRY.matcher(line);
        if (unix.matches()) {
            FtpFile file = new FtpFile();
            char type = unix.group(1).charAt(0);
            // Only 'd' marks a directory and 'l' a link; any other type character counts as a
            // plain file for isFile.
            file.directory = type == 'd';
            file.link = type == 'l';
            file.size = Long.parseLong(unix.group(2));
            String name = unix.group(4);
            if (file.link) {
                int arrow = name.indexOf(" -> ");
                // A link's name is cut before the arrow to its target. An arrow at position 0
                // stays part of the name.
                if (arrow > 0) {
                    name = name.substring(0, arrow);
                }
            }
            file.name = name;
            return file;
        }
        Matcher dos = DOS_ENTRY.matcher(line.trim());
        if (dos.matches()) {
            FtpFile file = new FtpFile();
            file.directory = "<DIR>".equalsIgnoreCase(dos.group(1));
            // A DOS directory gets size 0, while a Unix directory keeps the size given in the
            // listing.
            file.size = file.directory ? 0 : Long.parseLong(dos.group(1));
            file.name = dos.group(2);
            return file;
        }
        return null;
    }

    /** RETR of path from restartOffset; null when the server refuses. */
    public DataStream retrieveStream(String path) throws IOException {
        Socket data = openData("RETR", path);
        if (data == null) {
            return null;
        }
        // Closing the stream closes the data socket, then reads the transfer reply. The caller
        // must close it before the next command, or that command's readReply would get this reply
        // instead.
        return new DataStream(data, data.getInputStream(), () -> {
            try {
                readReply();
            } catch (IOException ignored) {
            }
        });
    }
}
