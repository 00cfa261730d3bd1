/*
 * Builds and parses the text of RTSP messages. Methods are numbered by their place in METHODS:
 * methodName and parseMethod convert between number and name, and parsePublicHeader turns a Public
 * list into numbers. parseSessionHeader and parseAuthenticationInfo match header values against
 * their patterns and throw ParserException on a mismatch. An AuthInfo built from a challenge then
 * forms the Authorization value for each request, using md5 in the Digest case.
 */
package app.rtsp;

import android.util.Base64;

import androidx.media3.common.ParserException;

import com.google.common.collect.ImmutableList;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RTSP message grammar: request and status lines, method names and numbers, and the Public,
 * Session and WWW-Authenticate headers.
 */
public final class RtspMessages {
    /**
     * RTSP lines end with CR LF; StreamWriter joins a message's lines with it.
     */
    public static final String lineSeparator = "\r\n";
    /**
     * Group 1 is the method name in capitals and underscores, group 2 the request URI.
     */
    public static final Pattern requestLinePattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern statusLinePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");

    /**
     * Group 1 is the session id and group 2, when present, the timeout in seconds. Example:
     * "A1b2;timeout=30" gives id "A1b2" and timeout "30".
     */
    private static final Pattern SESSION_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern BASIC_PATTERN = Pattern.compile("Basic realm=\"([^\"]+)\".*");
    /**
     * Groups: 1 realm, 2 optional domain, 3 nonce, 4 optional opaque.
     */
    private static final Pattern DIGEST_PATTERN =
            Pattern.compile("Digest realm=\"([^\"]+)\",\\s?(?:domain=\"(.+)\",\\s?)?nonce=\"([^\"]+)\"(?:,\\s?opaque=\"([^\"]+)\")?.*");
    /**
     * Index 0 is empty, so method numbers start at 1: 2 is DESCRIBE, 4 OPTIONS, 6 PLAY, 10 SETUP,
     * 12 TEARDOWN.
     */
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    /** A server's authentication challenge: mechanism 1 is Basic, 2 is Digest. */
    public static final class AuthInfo {
        public final int mechanism;
        public final String realm;
        public final String nonce;
        public final String opaque;

        public AuthInfo(int mechanism, String realm, String nonce, String opaque) {
            this.mechanism = mechanism;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }

        /** The Authorization header value for "user:password" on a request of method to uri. */
        public String header(String userInfo, String uri, int method) {
            // The user ends at the first colon, so a password may contain colons; with no colon
            // the password is empty.
            int colon = userInfo.indexOf(':');
            String user = colon < 0 ? userInfo : userInfo.substring(0, colon);
            String password = colon < 0 ? "" : userInfo.substring(colon + 1);
            if (mechanism == 1) {
                return "Basic " + Base64.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            // The Digest response is the MD5 of ha1, nonce and ha2, where ha1 hashes user, realm
            // and password and ha2 hashes the method name and URI, each as lowercase hex.
            String ha1 = md5(user + ":" + realm + ":" + password);
            String ha2 = md5(methodName(method) + ":" + uri);
            String response = md5(ha1 + ":" + nonce + ":" + ha2);
            String value = "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
            return opaque == null ? value : value + ", opaque=\"" + opaque + "\"";
        }
    }

    private RtspMessages() {
    }

    public static String methodName(int method) {
        // Rejects 0, which maps to the empty entry, and any number past 12.
        if (method <= 0 || method >= METHODS.length) {
            throw new IllegalStateException();
        }
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        // Starting at 1 keeps the empty entry from matching; an unknown name, also one inside a
        // Public header, throws IllegalArgumentException.
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The methods listed in a Public header; none when it is absent. */
    public static ImmutableList<Integer> parsePublicHeader(String value) {
        if (value == null) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<Integer> methods = ImmutableList.builder();
        for (String name : value.split(",\\s?")) {
            methods.add(parseMethod(name.trim()));
        }
        return methods.build();
    }

    public static SessionId parseSessionHeader(String value) throws ParserException {
        Matcher matcher = SESSION_PATTERN.matcher(value.trim());
        if (!matcher.matches()) {
            throw ParserException.createForMalformedManifest(value, null);
        }
        String timeout = matcher.group(2);
        // A header without a timeout gets 60 seconds.
        long timeoutMs = 60000L;
        if (timeout != null) {
            try {
                // Multiplying by a long keeps the result from overflowing int; digits too large
                // for int make parseInt throw, which becomes a ParserException.
                timeoutMs = Integer.parseInt(timeout) * 1000L;
            } catch (NumberFormatException e) {
                throw ParserException.createForMalformedManifest(value, e);
            }
        }
        return new SessionId(matcher.group(1), timeoutMs);
    }

    public static AuthInfo parseAuthenticationInfo(String value) throws ParserException {
        // Digest is tried first; a Basic challenge gets an empty nonce and no opaque.
        Matcher digest = DIGEST_PATTERN.matcher(value.trim());
        if (digest.matches()) {
            return new AuthInfo(2, digest.group(1), digest.group(3), digest.group(4));
        }
        Matcher basic = BASIC_PATTERN.matcher(value.trim());
        if (basic.matches()) {
            return new AuthInfo(1, basic.group(1), "", null);
        }
        throw ParserException.createForMalformedManifest("Invalid WWW-Authenticate header " + value, null);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255, giving two hex digits per byte, 32
                // for a digest.
                hex.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
