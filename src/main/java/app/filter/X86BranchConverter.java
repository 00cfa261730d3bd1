/*
 * Scans a byte range for 0xE8 or 0xE9 opcodes and turns each accepted 32-bit absolute operand back
 * into a value relative to the instruction's end, patching it in place. prevMask remembers where
 * recent opcode bytes occurred, and a candidate that follows them too closely in certain patterns
 * is skipped. prevMask and ip both carry over between convert calls, so calls must be given
 * consecutive stream bytes. The returned count omits the final bytes that cannot hold a full
 * 5-byte instruction.
 */
package app.filter;

import org.eclipse.jetty.util.h_2;

// Reverses the relative address conversion of x86 CALL/JMP (E8/E9) instructions.
public final class X86BranchConverter implements BranchFilter {
    /**
     * Three-bit record of recent opcode or rejected-candidate positions, relative to the last one
     * seen; it is shifted forward by the distance whenever a new candidate appears.
     */
    public int prevMask;
    /**
     * Stream address just past a 5-byte instruction that starts at offset, hence startOffset + 5.
     */
    public int ip;
    /**
     * Indexed by prevMask; masks 3, 5, 6 and 7 reject the candidate without reading its operand.
     */
    public static final boolean[] MASK_ALLOWED = new boolean[]{
            true,
            true,
            true,
            false,
            true,
            false,
            false,
            false
    };
    /**
     * For each prevMask, n picks the operand byte at pc + 4 - n to test and the width n * 8 of the
     * repeated adjustment.
     */
    public static final int[] MASK_BITS = new int[]{
            0,
            1,
            2,
            2,
            3,
            3,
            3,
            3
    };

    public X86BranchConverter(int startOffset) {
        this.prevMask = 0;
        this.ip = startOffset + 5;
    }

    @Override
    public final int convert(byte[] data, int offset, int size) {
        // Starting at offset - 1 makes the first distance pc - offset + 1, matching the shift
        // applied to prevMask at the end of the previous call.
        int prevPos = offset - 1;
        int pc = offset;
        int limit = offset + size - 5;
        while (pc <= limit) {
            check:
            {
                if ((data[pc] & 254) == 232) {
                    int distance = pc - prevPos;
                    // A distance of 4 or more clears the mask; otherwise it shifts by distance - 1
                    // and keeps 3 bits, so a prior opcode 2 bytes back with mask 1 gives 2.
                    if ((distance & -4) != 0) {
                        this.prevMask = 0;
                    } else {
                        this.prevMask = this.prevMask << (distance - 1) & 7;
                        if (this.prevMask != 0) {
                            if (!MASK_ALLOWED[this.prevMask]) {
                                // Records this candidate as rejected and moves on by one byte.
                                this.prevMask = this.prevMask << 1 | 1;
                                prevPos = pc;
                                break check;
                            }
                            int value = data[pc + 4 - MASK_BITS[this.prevMask]] & 255;
                            if (value == 0 || value == 255) {
                                this.prevMask = this.prevMask << 1 | 1;
                                prevPos = pc;
                                break check;
                            }
                        }
                    }
                    int value = data[pc + 4] & 255;
                    // Only operands whose top byte is 0x00 or 0xFF are converted.
                    if (value == 0 || value == 255) {
                        value = h_2.g(pc + 1, data);
                        int adr;
                        while (true) {
                            // While an earlier opcode overlaps the operand and the tested byte of
                            // adr is 0x00 or 0xFF, the low 32 - dst bits are inverted and the
                            // subtraction is repeated; for dst 8 the mask is 0x00FFFFFF.
                            adr = value - (this.ip + pc - offset);
                            if (this.prevMask == 0) {
                                break;
                            }
                            int dst = MASK_BITS[this.prevMask] * 8;
                            int top = (byte) (adr >>> 24 - dst) & 255;
                            if (top != 0 && top != 255) {
                                break;
                            }
                            value = adr ^ (1 << 32 - dst) - 1;
                        }
                        // sign-extend from 25 bits
                        h_2.o(data, pc + 1, adr << 7 >> 7);
                        prevPos = pc;
                        // With the pc++ below, this moves past the whole 5-byte instruction.
                        pc += 4;
                    } else {
                        this.prevMask = this.prevMask << 1 | 1;
                        prevPos = pc;
                    }
                }
            }
            pc++;
        }
        // Re-expresses prevMask relative to where scanning stopped, so the next call's first
        // distance lines up; a gap of 4 or more clears it.
        prevPos = pc - prevPos;
        this.prevMask = (prevPos & -4) != 0 ? 0 : this.prevMask << (prevPos - 1);
        prevPos = pc - offset;
        // ip grows by the bytes consumed, keeping the address arithmetic in step with the stream.
        this.ip += prevPos;
        return prevPos;
    }
}
