/*
 * Builds the two client tokens of an NTLMv2 login wrapped in SPNEGO DER: negotiateToken() for the
 * first session setup round, and authenticateToken() for the second, which parses the server's
 * CHALLENGE and so must come after it. authenticateToken() derives the NTLMv2 hash from the
 * password, user and domain with MD4 and HMAC-MD5, builds the client blob and proof, and stores
 * the session key in sessionKey for the caller to sign with. An anonymous login (empty user) sends
 * empty responses and leaves sessionKey unset.
 */
package app.smbauth;

import app.binary.BinaryBuffer;
import app.smb.context.Providers;

import auth.spnego.SpnegoConstants;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * NTLMv2 authentication inside SPNEGO for SMB session setup: builds the NEGOTIATE token, answers the
 * server's CHALLENGE with an AUTHENTICATE token and keeps the resulting session key.
 */
public final class NtlmAuthenticator {
    public static final String NTLMSSP_OID = "1.3.6.1.4.1.311.2.2.10";
    /**
     * Requested flag bits; the AUTHENTICATE message keeps only those that the server's CHALLENGE
     * also carries.
     */
    public static final int FLAGS = 0x00000001 | 0x00000004 | 0x00000010 | 0x00000200 | 0x00008000
            | 0x00080000 | 0x00800000 | 0x20000000 | 0x80000000;
    public static final int NEGOTIATE_ANONYMOUS = 0x00000800;
    public static final byte[] SIGNATURE = "NTLMSSP\0".getBytes(StandardCharsets.US_ASCII);

    /** Key of the authenticated session (NTLMv2 session base key); null for an anonymous session. */
    public byte[] sessionKey;

    /** SPNEGO NegTokenInit offering NTLMSSP, carrying the NTLM NEGOTIATE message. */
    public byte[] negotiateToken() {
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(8, SIGNATURE);
        // Message type 1 marks the NEGOTIATE message; the 16 zero bytes after the flags fill the
        // rest of its fixed part.
        b.putLong(1);
        b.putLong(FLAGS);
        b.writeRaw(16, new byte[16]);
        byte[] negotiate = Arrays.copyOf(b.data, b.writePosition);
        // Nesting: application tag 0x60 holds the SPNEGO OID, then NegTokenInit [0] holds a
        // SEQUENCE with mechTypes [0] (the NTLMSSP OID) and mechToken [2], an OCTET STRING holding
        // the NEGOTIATE message.
        return der(0x60, oid(SpnegoConstants.SPNEGO_OID.value),
                der(0xA0, der(0x30, der(0xA0, der(0x30, oid(NTLMSSP_OID))), der(0xA2, der(0x04, negotiate)))));
    }

    /** SPNEGO NegTokenResp carrying the NTLM AUTHENTICATE message that answers the challenge in serverToken. */
    public byte[] authenticateToken(SmbAuth auth, byte[] serverToken) {
        // The server token is scanned for the NTLMSSP signature instead of parsing the SPNEGO
        // wrapper; type 2 at offset 8 after the signature marks a CHALLENGE.
        int at = indexOf(serverToken, SIGNATURE);
        if (at < 0 || u32(serverToken, at + 8) != 2) {
            throw new IllegalArgumentException("No NTLM CHALLENGE in the server token");
        }
        // Every later offset is counted from the signature, the same base that the NTLM message's
        // own offset fields use.
        byte[] challenge = Arrays.copyOfRange(serverToken, at, serverToken.length);
        // Only flags that both sides set are kept: a bit in FLAGS that is missing from the
        // server's flags at offset 20 is cleared.
        int flags = FLAGS & (int) u32(challenge, 20);
        byte[] serverChallenge = Arrays.copyOfRange(challenge, 24, 32);
        // The low 16 bits of the field at 40 give the target info length, and the field at 44
        // gives its offset.
        int infoLength = (int) u32(challenge, 40) & 0xFFFF;
        int infoOffset = (int) u32(challenge, 44);
        byte[] targetInfo = Arrays.copyOfRange(challenge, infoOffset, infoOffset + infoLength);

        String user = auth.username == null ? "" : auth.username;
        String domain = auth.domain == null ? "" : auth.domain;
        byte[] lm;
        byte[] nt;
        // An empty or null user means an anonymous login: the LM response is one zero byte, the NT
        // response is empty, and no session key is derived.
        if (user.isEmpty()) {
            lm = new byte[1];
            nt = new byte[0];
            flags |= NEGOTIATE_ANONYMOUS;
        } else {
            // NTLMv2 hash: HMAC-MD5 keyed with the MD4 of the UTF-16LE password, taken over the
            // upper-cased user followed by the domain; the domain keeps its case.
            byte[] ntowf = hmacMd5(md4(utf16(new String(auth.password))), utf16(user.toUpperCase(Locale.ROOT) + domain));
            byte[] clientChallenge = new byte[8];
            Providers.DEFAULT.random.nextBytes(clientChallenge);
            BinaryBuffer blob = new BinaryBuffer();
            // The blob built here is hashed together with the server challenge into proof, and
            // proof followed by the blob becomes the NT response.
            blob.putLong(0x0101);
            blob.putLong(0);
            blob.endianness.writeLong(blob, timestamp(targetInfo));
            blob.writeRaw(8, clientChallenge);
            blob.putLong(0);
            blob.writeRaw(targetInfo.length, targetInfo);
            blob.putLong(0);
            byte[] temp = Arrays.copyOf(blob.data, blob.writePosition);
            byte[] proof = hmacMd5(ntowf, concat(serverChallenge, temp));
            nt = concat(proof, temp);
            // LMv2 response: a 16-byte HMAC over the server and client challenges, followed by the
            // 8-byte client challenge, 24 bytes in all.
            lm = concat(hmacMd5(ntowf, concat(serverChallenge, clientChallenge)), clientChallenge);
            // The session base key is the HMAC of proof keyed with the NTLMv2 hash.
            sessionKey = hmacMd5(ntowf, proof);
        }

        // Field descriptors are written in the order of the order array (LM, NT, domain, user,
        // then the two empty fields), while the data itself follows in this array's order.
        byte[][] payload = {utf16(domain), utf16(user), new byte[0], lm, nt, new byte[0]};
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(8, SIGNATURE);
        b.putLong(3);
        // Payload data starts at byte 64. With domain "D" and user "U" (2 bytes each), the domain
        // sits at 64, the user at 66, the empty field and LM both at 68, and NT at 92.
        int offset = 64;
        int[] order = {3, 4, 0, 1, 2, 5};
        for (int i : order) {
            b.putInt(payload[i].length);
            b.putInt(payload[i].length);
            b.putLong(offsetOf(payload, i, offset));
        }
        b.putLong(flags & 0xFFFFFFFFL);
        for (byte[] part : payload) {
            b.writeRaw(part.length, part);
        }
        byte[] authenticate = Arrays.copyOf(b.data, b.writePosition);
        // Wrapped as NegTokenResp [1], a SEQUENCE holding responseToken [2], an OCTET STRING with
        // the AUTHENTICATE message.
        return der(0xA1, der(0x30, der(0xA2, der(0x04, authenticate))));
    }

    /**
     * The offset is start plus the lengths of every payload entry before index in array order,
     * which matches the order the data is written in.
     */
    private static long offsetOf(byte[][] payload, int index, int start) {
        long offset = start;
        for (int i = 0; i < index; i++) {
            offset += payload[i].length;
        }
        return offset;
    }

    /** The server's MsvAvTimestamp from the target info, else the current time, as a FILETIME. */
    private static long timestamp(byte[] targetInfo) {
        // Each AV pair begins with a 2-byte id and 2-byte length read from one 32-bit word. Id 0
        // ends the list, and id 7 with length 8 is the timestamp, built from two 32-bit halves.
        int i = 0;
        while (i + 4 <= targetInfo.length) {
            int id = (int) u32(targetInfo, i) & 0xFFFF;
            int length = (int) (u32(targetInfo, i) >>> 16);
            if (id == 0) {
                break;
            }
            if (id == 7 && length == 8) {
                return u32(targetInfo, i + 4) | (u32(targetInfo, i + 8) << 32);
            }
            i += 4 + length;
        }
        // The fallback converts Unix milliseconds to FILETIME: adding 11644473600000 ms moves to
        // the FILETIME epoch, and multiplying by 10000 turns ms into 100 ns units, so Unix time 0
        // gives 116444736000000000.
        return (System.currentTimeMillis() + 11644473600000L) * 10000L;
    }

    /**
     * Little-endian unsigned 32-bit read; i+3 must lie inside the array.
     */
    private static long u32(byte[] b, int i) {
        return (b[i] & 0xFFL) | (b[i + 1] & 0xFFL) << 8 | (b[i + 2] & 0xFFL) << 16 | (b[i + 3] & 0xFFL) << 24;
    }

    /**
     * Returns the first position where part occurs, or -1 when it is absent or longer than data.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] utf16(String s) {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * A fresh Mac is made on each call, so no state is shared between calls; a missing HmacMD5
     * provider surfaces as an IllegalStateException.
     */
    private static byte[] hmacMd5(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key, "HmacMD5"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DER element with the given tag around the concatenated parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        // Handles lengths up to 0xFFFF: below 0x80 the length is one byte, below 0x100 it is 0x81
        // plus one byte, and otherwise 0x82 plus two bytes; for example, 200 content bytes give
        // 0x81 0xC8.
        int n = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 0x80) {
            out.write(n);
        } else if (n < 0x100) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n);
        }
        byte[] bytes = content.toByteArray();
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    /** DER OBJECT IDENTIFIER for a dotted string. */
    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one byte as 40 times the first plus the second, so "1.3" gives
        // 43.
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            // Each arc is written in base 128 with the high bit set on every byte but the last;
            // shift rounds the bit length down to a multiple of 7. For example, 311 (shift 8, so s
            // starts at 7) writes 0x82 then 0x37, and arc|1 keeps an arc of 0 at shift 0.
            int shift = 63 - Long.numberOfLeadingZeros(arc | 1);
            for (int s = shift / 7 * 7; s > 0; s -= 7) {
                out.write((int) ((arc >> s) & 0x7F) | 0x80);
            }
            out.write((int) (arc & 0x7F));
        }
        return der(0x06, out.toByteArray());
    }

    /** MD4 digest (RFC 1320), the hash under the NT password hash. */
    static byte[] md4(byte[] message) {
        int n = message.length;
        // Pads with a 0x80 byte, then zeros, then the bit length as 8 little-endian bytes, up to a
        // multiple of 64; 10 bytes pad to 64 and 56 bytes pad to 128.
        int padded = ((n + 8) / 64 + 1) * 64;
        byte[] m = Arrays.copyOf(message, padded);
        m[n] = (byte) 0x80;
        long bits = (long) n * 8;
        for (int i = 0; i < 8; i++) {
            m[padded - 8 + i] = (byte) (bits >>> (8 * i));
        }
        int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476};
        int[] x = new int[16];
        int[] s1 = {3, 7, 11, 19};
        int[] s2 = {3, 5, 9, 13};
        int[] s3 = {3, 9, 11, 15};
        int[] o3 = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
        for (int block = 0; block < padded; block += 64) {
            for (int i = 0; i < 16; i++) {
                x[i] = (int) u32(m, block + 4 * i);
            }
            int a = h[0], b = h[1], c = h[2], d = h[3];
            // Runs 48 steps in three rounds of 16, and each step rotates the roles so the new
            // value becomes b. Round 2 visits the words 0, 4, 8, 12, 1, 5 and so on, and round 3
            // follows o3.
            for (int i = 0; i < 48; i++) {
                int f;
                int k;
                int s;
                if (i < 16) {
                    f = (b & c) | (~b & d);
                    k = i;
                    s = s1[i % 4];
                } else if (i < 32) {
                    f = ((b & c) | (b & d) | (c & d)) + 0x5A827999;
                    k = (i % 4) * 4 + (i - 16) / 4;
                    s = s2[i % 4];
                } else {
                    f = (b ^ c ^ d) + 0x6ED9EBA1;
                    k = o3[i - 32];
                    s = s3[i % 4];
                }
                int t = Integer.rotateLeft(a + f + x[k], s);
                a = d;
                d = c;
                c = b;
                b = t;
            }
            h[0] += a;
            h[1] += b;
            h[2] += c;
            h[3] += d;
        }
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            // The digest is the four state words written little-endian.
            out[i] = (byte) (h[i / 4] >>> (8 * (i % 4)));
        }
        return out;
    }
}
