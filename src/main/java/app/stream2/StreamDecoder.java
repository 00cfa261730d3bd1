/*
 * Decodes one metadata buffer into an EntryGroup, with kind choosing the format. Kind 0 parses an
 * application information section into AitDescriptor entries, keeps only applications that have
 * both a base URL and a URL path, and returns null when the table id differs or no entry
 * qualifies. Any other kind reads a single record through readRecord and wraps it in a one-element
 * group.
 */
package app.stream2;

import metadata.DialogRunnableHost;
import metadata.EntryGroup;

import parse.BitReader;
import parse.ByteReader;

import decoder.MetadataBuffer;

import event.EventEntry;

import com.bumptech.glide.g;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class StreamDecoder extends g {
    public final int kind;

    public StreamDecoder(final int kind) {
        this.kind = kind;
    }

    /**
     * Reads two null-terminated strings, then two unsigned integers as longs, in stream order;
     * getClass() throws NullPointerException if either string came back null. The payload is a
     * copy of every byte from the current position to the limit.
     */
    public static EventEntry readRecord(final ByteReader reader) {
        final String scheme = reader.readNullTerminatedString();
        scheme.getClass();
        final String value = reader.readNullTerminatedString();
        value.getClass();
        final long first = reader.readUnsignedInt();
        final long second = reader.readUnsignedInt();
        final byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
        return new EventEntry(scheme, value, first, second, payload);
    }

    @Override
    public final EntryGroup e(final MetadataBuffer inputBuffer, final ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0 -> {
                // Table id 116: application information section
                if (byteBuffer.get() == 116) {
                    BitReader reader = new BitReader(byteBuffer.limit(), byteBuffer.array());
                    // Skips 12 bits to reach the 12-bit section length.
                    reader.skipBits(12);
                    final int sectionLength = reader.readBits(12);
                    // The end is counted from the byte after the length field and leaves out the
                    // trailing 4-byte CRC; e.g. a length of 40 read when at byte 3 gives an end of
                    // 3 + 40 - 4 = 39.
                    final int sectionEnd = reader.getBytePosition() + sectionLength - 4;
                    // Skips 44 bits of header fields and then the common descriptors, whose byte
                    // count is the 12 bits read here; the next 16 bits hold the loop length, which
                    // is skipped because sectionEnd bounds the loop.
                    reader.skipBits(44);
                    reader.skipBytes(reader.readBits(12));
                    reader.skipBits(16);
                    final ArrayList<AitDescriptor> list = new ArrayList<AitDescriptor>();
                    while (reader.getBytePosition() < sectionEnd) {
                        // Skips the 48-bit application identifier, reads the 8-bit control code,
                        // and skips 4 bits before the 12-bit length of this application's
                        // descriptors.
                        reader.skipBits(48);
                        final int controlCode = reader.readBits(8);
                        reader.skipBits(4);
                        final int descriptorsLength = reader.readBits(12);
                        final int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
                        // Reset for each application so that a URL part from one entry never
                        // carries into the next.
                        String baseUrl = null;
                        String urlPath = null;
                        while (reader.getBytePosition() < descriptorsEnd) {
                            final int descriptorTag = reader.readBits(8);
                            final int descriptorLength = reader.readBits(8);
                            final int descriptorEnd = reader.getBytePosition() + descriptorLength;
                            if (descriptorTag == 2) {
                                final int protocolId = reader.readBits(16);
                                // Skips one byte after the protocol id; only protocol id 3 has its
                                // URLs read.
                                reader.skipBits(8);
                                if (protocolId == 3) {
                                    // Each pass reads a length-prefixed ASCII base URL and then
                                    // skips its length-prefixed extensions; when several base URLs
                                    // are present, the last one read wins.
                                    while (reader.getBytePosition() < descriptorEnd) {
                                        final int urlLength = reader.readBits(8);
                                        final Charset charset = StandardCharsets.US_ASCII;
                                        final byte[] urlBytes = new byte[urlLength];
                                        reader.readBytes(urlLength, urlBytes);
                                        baseUrl = new String(urlBytes, charset);
                                        final int extensionCount = reader.readBits(8);
                                        for (int i = 0; i < extensionCount; ++i) {
                                            reader.skipBytes(reader.readBits(8));
                                        }
                                    }
                                }
                            }
                            else if (descriptorTag == 21) {
                                final Charset charset = StandardCharsets.US_ASCII;
                                // The whole descriptor body is taken as the ASCII path, so its
                                // length equals descriptorLength.
                                final byte[] pathBytes = new byte[descriptorLength];
                                reader.readBytes(descriptorLength, pathBytes);
                                urlPath = new String(pathBytes, charset);
                            }
                            // Jumps to the descriptor's end whatever was read, so unknown tags and
                            // unread bytes are passed over; setPosition takes a bit offset, hence
                            // the factor 8.
                            reader.setPosition(descriptorEnd * 8);
                        }
                        // Realigns to the application's end in bits, which also covers descriptors
                        // that overran or stopped short.
                        reader.setPosition(descriptorsEnd * 8);
                        // An application missing either part is dropped; otherwise e.g. base URL
                        // "a/" and path "b" give "a/b", since concat adds no separator.
                        if (baseUrl == null) {
                            continue;
                        }
                        if (urlPath == null) {
                            continue;
                        }
                        list.add(new AitDescriptor(controlCode, baseUrl.concat(urlPath)));
                    }
                    // An empty list falls through to return null rather than an empty group.
                    if (!list.isEmpty()) {
                        return new EntryGroup(list);
                    }
                }
                return null;
            }
            default -> {
                final Object defaults = ByteReader.DEFAULTS;
                // Reads exactly one record from the backing array up to the buffer's limit.
                final DialogRunnableHost[] entries = {readRecord(new ByteReader(byteBuffer.limit(), byteBuffer.array()))};
                return new EntryGroup(entries);
            }
        }
    }
}
