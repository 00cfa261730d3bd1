package app.smb.messages;

import app.binary.BinaryBuffer;
import app.binary.DeviceUtils;
import app.binary.Endianness;
import app.smb.SmbV1UnsupportedException;
import app.smb.buffer.SmbBuffer;
import app.smb.packets.SigningSetup;
import app.smb.security.CryptoException;
import app.smb.session.EncryptingSink;

import java.util.Arrays;

/** An SMB2 message: its header plus the body structure size. */
public class Packet {
    public final PacketHeader header = new PacketHeader();
    public final int structureSize;
    /** Request: the bytes after StructureSize; received message: the whole message as read. */
    public byte[] body;
    /** Key the request is signed with, or null for an unsigned request. */
    public SigningSetup signing;

    public Packet(int structureSize, Dialect dialect, CommandCode command, long messageId, long sessionId) {
        this.structureSize = structureSize;
        header.dialect = dialect;
        header.command = command;
        header.messageId = messageId;
        header.sessionId = sessionId;
    }

    /** The request as sent: 64-byte header, StructureSize and body (or a zero reserved field), signed if asked. */
    public byte[] toBytes() throws CryptoException {
        if (signing != null) {
            header.flags |= MessageFlag.SMB2_FLAGS_SIGNED.getValue();
        }
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(4, new byte[]{(byte) 0xFE, 'S', 'M', 'B'});
        b.putInt(64);
        b.putInt(header.creditCharge);
        b.putLong(header.status);
        b.putInt(header.command.getValue());
        b.putInt(header.creditRequest);
        b.putLong(header.flags);
        b.putLong(0);
        b.endianness.writeLong(b, header.messageId);
        if ((header.flags & MessageFlag.SMB2_FLAGS_ASYNC_COMMAND.getValue()) != 0) {
            b.endianness.writeLong(b, header.asyncId);
        } else {
            b.putLong(0);
            b.putLong(header.treeId);
        }
        b.endianness.writeLong(b, header.sessionId);
        b.writeRaw(16, new byte[16]);
        b.putInt(structureSize);
        if (body != null) {
            b.writeRaw(body.length, body);
        } else {
            b.putInt(0);
        }
        byte[] bytes = Arrays.copyOf(b.data, b.writePosition);
        if (signing != null) {
            EncryptingSink sink = new EncryptingSink(signing, new SmbBuffer());
            sink.finishWith(bytes.length, bytes);
            System.arraycopy(sink.cipher.doFinal(), 0, bytes, 48, 16);
        }
        return bytes;
    }

    /** Reads a received message; offsets of its fields count from the start of the header. */
    public static Packet parse(byte[] raw) throws DeviceUtils {
        if (raw.length >= 4 && raw[0] == (byte) 0xFF && raw[1] == 'S' && raw[2] == 'M' && raw[3] == 'B') {
            throw new SmbV1UnsupportedException();
        }
        if (raw.length < 66 || raw[0] != (byte) 0xFE || raw[1] != 'S' || raw[2] != 'M' || raw[3] != 'B') {
            throw new DeviceUtils("Not an SMB2 message");
        }
        BinaryBuffer b = new BinaryBuffer(raw, false, Endianness.LITTLE);
        Endianness le = b.endianness;
        b.readPosition = 8;
        long status = le.readUnsignedInt(b);
        int command = le.readUnsignedShort(b);
        int credits = le.readUnsignedShort(b);
        long flags = le.readUnsignedInt(b);
        b.readPosition = 24;
        long messageId = le.readLong(b);
        long asyncOrTree = le.readLong(b);
        long sessionId = le.readLong(b);
        b.readPosition = 64;
        CommandCode code = null;
        for (CommandCode c : CommandCode.values()) {
            if (c.getValue() == command) {
                code = c;
            }
        }
        Packet packet = new Packet(le.readUnsignedShort(b), null, code, messageId, sessionId);
        packet.header.status = status;
        packet.header.creditRequest = credits;
        packet.header.flags = flags;
        packet.header.asyncId = asyncOrTree;
        packet.header.treeId = asyncOrTree >>> 32;
        packet.body = raw;
        return packet;
    }

    /** Little-endian unsigned value of size bytes at offset of a received message. */
    public long field(int offset, int size) {
        long v = 0;
        for (int i = size - 1; i >= 0; i--) {
            v = (v << 8) | (body[offset + i] & 0xFF);
        }
        return v;
    }

    /** length bytes at offset of a received message. */
    public byte[] bytes(int offset, int length) {
        return Arrays.copyOfRange(body, offset, offset + length);
    }

    @Override
    public String toString() {
        return header.command + " with message id << " + header.messageId + " >>";
    }
}
