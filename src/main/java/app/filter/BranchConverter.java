/*
 * Rewrites branch targets inside machine code held in a byte array, turning absolute targets in
 * recognized branch instructions back into pc-relative ones. The instruction set is chosen by
 * arch, with six numbered cases and a default. Each convert call scans from offset across size
 * bytes, patches matching instructions in place, and returns how many bytes it stepped over. A
 * tail too short for a whole instruction is left for the next call. position is the stream address
 * of data[offset] and grows by the returned count, so successive calls must be given consecutive
 * stream bytes.
 */
package app.filter;

import org.eclipse.jetty.util.h_2;

// Reverses the branch address conversion for the architecture selected by arch.
public final class BranchConverter implements BranchFilter {
    /**
     * Fixed at construction: 0 to 5 pick a case in convert, and any other value falls to the
     * default branch.
     */
    public final int arch;
    /**
     * Stream address of the byte at offset in the next convert call; every case subtracts it, via
     * pc + position - offset, from absolute targets.
     */
    public int position;

    /**
     * Leaves position at 0; the byte argument is never read.
     */
    public BranchConverter(int arch, byte ignored) {
        this.arch = arch;
    }

    @Override
    public final int convert(byte[] data, int offset, int size) {
        // Every case shares one shape: pc walks from offset up to a limit that keeps a whole
        // instruction in bounds, the current address is pc + position - offset, and pc - offset is
        // both added to position and returned.
        switch (arch) {
            // IA-64: 16-byte bundles, template selects the slots holding branches
            case 0 -> {
                int pc = offset;
                // The limit keeps a full 16-byte bundle inside the range, so if size is below 16
                // nothing is touched and 0 is returned.
                int limit = offset + size - 16;
                while (pc <= limit) {
                    // The low 5 bits of the bundle's first byte index ARCH_MASKS, and bits 0 to 2
                    // of the entry say which of the three slots to inspect.
                    int value2 = data[pc] & 0x1F;
                    int level = ARCH_MASKS[value2];
                    // Slots start at bits 5, 46 and 87 of the bundle, each 41 bits long after the
                    // 5-bit field; for slot 1, addr 46 gives byteOffset 5 and bitOffset 6.
                    for (int slot = 0, addr = 5; slot < 3; slot++, addr += 41) {
                        if (((level >>> slot) & 1) != 0) {
                            int byteOffset = addr >>> 3;
                            int bitOffset = addr & 7;
                            long mixture = 0;
                            // Six little-endian bytes hold the 41-bit slot plus a shift of up to 7
                            // bits within 48 bits.
                            for (int octet = 0; octet < 6; ++octet) {
                                mixture |= ((long) data[pc + byteOffset + octet] & 255) << (8 * octet);
                            }
                            long instructions = mixture >>> bitOffset;
                            long mask = (instructions >>> 37) & 15;
                            // Only slots with bits 37 to 40 equal to 5 and bits 9 to 11 clear are
                            // rewritten; any other slot is left unchanged.
                            if (mask == 5 && ((instructions >>> 9) & 7) == 0) {
                                // Builds a 21-bit field from bits 13 to 32, with bit 36 as bit 20.
                                long src = (int) ((instructions >>> 13) & 1048575)
                                        | ((int) ((instructions >>> 36) & 1) << 20);
                                // The field counts 16-byte units, so it is scaled up, the bundle's
                                // address is subtracted, and the result is scaled back; src 0x100
                                // at address 0x40 gives (0x1000 - 0x40) >>> 4 = 0xFC.
                                long dst = (src << 4) - ((pc + position) - offset);
                                dst >>>= 4;
                                long dstInstructions = instructions;
                                // Clears exactly the bits filled below (13 to 32 and 36), so every
                                // other bit of the slot survives.
                                dstInstructions &= ~0x11FFFFE000L;
                                dstInstructions |= (dst & 1048575L) << 13 | (dst & 1048576L) << 36 - 20;
                                dstInstructions <<= bitOffset;
                                // Shifting back and or-ing in the low bitOffset bits of mixture
                                // restores the neighbouring bits that share the first byte.
                                dstInstructions |= mixture & ((1L << bitOffset) - 1);
                                for (int octet = 0; octet < 6; ++octet) {
                                    data[pc + byteOffset + octet] = (byte) (dstInstructions >>> (8 * octet));
                                }
                            }
                        }
                    }
                    pc += 16;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
            // ARM64: BL and ADRP
            case 1 -> {
                int pc = offset;
                int limit = offset + size - 4;
                while (pc <= limit) {
                    // A top byte masked with 0xFC equal to 0x94 marks the BL form.
                    if ((((int) data[pc + 3]) & 252) == 148) {
                        int instruction = h_2.g(pc, data);
                        long dst = -((pc + position - offset) >>> 2) + instruction;
                        h_2.o(data, pc, (int) dst & 67108863 | 148 << 24);
                    } else if ((((int) data[pc + 3]) & 159) == 144) {
                        int instruction = h_2.g(pc, data);
                        // Joins bits 29 and 30 as the low 2 bits with bits 5 to 23 as bits 2 to
                        // 20, giving a 21-bit value.
                        int offt = (instruction >>> 29) & 3 | (instruction >>> 3) & 2097148;
                        // Accepts only offt in 0..0x1FFFF or 0x1E0000..0x1FFFFF, that is, values
                        // within plus or minus 2^17 as a signed 21-bit number; all others stay as
                        // they are.
                        if (((offt + 131072) & 0x1C0000) == 0) {
                            // The address is counted in 4096-byte pages here.
                            int dst = -((pc + position - offset) >>> 12);
                            dst += offt;
                            // Keeps bit 31, bit 28 and the register field in bits 0 to 4.
                            int instr = instruction & 0x9000001F;
                            instr |= (dst & 3) << 29;
                            instr |= (dst & 0x3FFFC) << 3;
                            // Copies bit 17 of dst into bits 21 to 23; with bit 17 set, -(0x20000)
                            // & 0xE00000 = 0xE00000.
                            instr |= -(dst & 0x20000) & 0xE00000;
                            h_2.o(data, pc, instr);
                        }
                    }
                    pc += 4;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
            // ARM: BL
            case 2 -> {
                int pc = offset;
                int limit = offset + size - 4;
                while (pc <= limit) {
                    // A top byte of 0xEB marks the instruction; the 24-bit little-endian field
                    // below it is read.
                    if ((data[pc + 3] & 0xFF) == 235) {
                        int value2 = (data[pc + 2] & 0xFF) << 16 | (data[pc + 1] & 0xFF) << 8
                                | data[pc] & 0xFF;
                        // The field is in 4-byte units: field 0x100 at address 8 gives 0x400 - 8 =
                        // 0x3F8, stored back as 0xFE, and the top byte is untouched.
                        value2 <<= 2;
                        value2 -= pc + position - offset;
                        data[pc + 2] = (byte) (value2 >>> 18);
                        data[pc + 1] = (byte) (value2 >>> 10);
                        data[pc] = (byte) (value2 >>> 2);
                    }
                    pc += 4;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
            // ARM Thumb: two-halfword BL
            case 3 -> {
                int pc = offset;
                int limit = offset + size - 4;
                while (pc <= limit) {
                    // The first halfword's high byte must start with bits 11110 and the second's
                    // with 11111.
                    if ((data[pc + 1] & 0xF8) == 240 && (data[pc + 3] & 0xF8) == 248) {
                        // The high 11 bits of the target come from the first halfword and the low
                        // 11 bits from the second; shifting left by 1 turns halfwords into bytes.
                        int value2 = (data[pc + 1] & 7) << 19 | (data[pc] & 0xFF) << 11
                                | (data[pc + 3] & 7) << 8 | data[pc + 2] & 0xFF;
                        value2 <<= 1;
                        value2 -= pc + position - offset;
                        // After the address is subtracted, bits 12 and up refill the first
                        // halfword and bits 1 to 11 refill the second.
                        int src = value2 >>> 12;
                        int dst = value2 >>> 1;
                        data[pc + 1] = (byte) (240 | (src >>> 8 & 7));
                        data[pc] = (byte) src;
                        data[pc + 3] = (byte) (248 | (dst >>> 8 & 7));
                        data[pc + 2] = (byte) dst;
                        // A match skips both halfwords; otherwise pc moves by only 2, so both
                        // halfword alignments are tried.
                        pc += 2;
                    }
                    pc += 2;
                }
                int context = pc - offset;
                position += context;
                return context;
            }
            // PowerPC: branch with link
            case 4 -> {
                int pc = offset;
                int limit = offset + size - 4;
                while (pc <= limit) {
                    if ((((int) data[pc]) & 252) == 72 && (((int) data[pc + 3]) & 3) == 1) {
                        int instruction = h_2.f(pc, data);
                        long dst = (-(pc + position - offset)) + instruction;
                        int instr = (int) dst;
                        instr &= 67108860;
                        instr |= 72 << 24 | 1;
                        h_2.n(data, pc, instr);
                    }
                    pc += 4;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
            // RISC-V: JAL and AUIPC pairs
            case 5 -> {
                int pc = offset;
                // The limit leaves room for an 8-byte instruction pair.
                int limit = offset + size - 8;
                while (pc <= limit) {
                    int first = data[pc] & 255;
                    // The byte-0 value 0xEF and the byte-1 mask 0x0D choose which words are
                    // rewritten; the low nibble of byte 1 is kept.
                    if (first == 239) {
                        if (((int) data[pc + 1] & 13) == 0) {
                            int fir = ((data[pc + 1] & 240) << 13) | (data[pc + 2] & 255) << 9
                                    | (data[pc + 3] & 255) << 1;
                            fir -= pc + position - offset;
                            data[pc + 1] = (byte) (data[pc + 1] & 15 | (fir >>> 8 & 240));
                            data[pc + 2] = (byte) (fir >>> 16 & 15 | (fir >>> 7 & 16) | (fir << 4 & 224));
                            data[pc + 3] = (byte) ((fir >>> 13 & 128) | (fir >>> 4 & 127));
                            // Together with the step at the loop's end this moves past the whole
                            // 4-byte word.
                            pc += 2;
                        }
                    } else if ((first & 127) == 23) {
                        // Little-endian 32-bit word at pc.
                        int second = (data[pc + 1] & 255) << 8
                                | (data[pc + 2] & 255) << 16
                                | (data[pc + 3] & 255) << 24 | first;
                        int hi;
                        int lo;
                        // Bits 7, 9, 10 and 11 (mask 0xE80) pick which decoding applies; when any
                        // is set, the following word v must match the test below.
                        if ((second & 3712) != 0) {
                            int v = h_2.g(pc + 4, data);
                            if (((second << 8 ^ v) & 0xF8003) != 3) {
                                // A rejected pair advances 6 bytes, because continue skips the
                                // step of 2 at the loop's end.
                                pc += 6;
                                continue;
                            }
                            hi = (second & ~0xFFF) + (v >>> 20);
                            lo = v << 12 | 0x117;
                        } else {
                            int rs1 = second >>> 27;
                            if ((second - 12544 & 0x3F80) >= (rs1 & 0x1D)) {
                                // This rejection advances 4 bytes; a rewritten pair advances 6 + 2
                                // = 8.
                                pc += 4;
                                continue;
                            }
                            int addr = h_2.f(pc + 4, data) - (pc + position - offset);
                            hi = second >>> 12 | addr << 20;
                            // Adding 2048 before clearing the low 12 bits rounds the upper part,
                            // so that with the low 12 bits read as signed the two parts sum to
                            // addr; for 0x1800 the upper part is 0x2000 and the low field 0x800
                            // counts as -0x800.
                            lo = addr + 2048 & ~0xFFF | (0x17 | rs1 << 7);
                        }
                        // Writes lo at pc and hi at pc + 4, in that order.
                        h_2.o(data, pc, lo);
                        h_2.o(data, pc + 4, hi);
                        pc += 6;
                    }
                    pc += 2;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
            // SPARC: call
            default -> {
                int pc = offset;
                int limit = offset + size - 4;
                while (pc <= limit) {
                    // Accepts first byte 0x40 with the next two high bits 00, or 0x7F with them
                    // 11, so the top of the displacement is all copies of its sign.
                    if (data[pc] == 64 && (data[pc + 1] & 192) == 0
                            || data[pc] == 127 && (data[pc + 1] & 192) == 192) {
                        int instruction = h_2.f(pc, data);
                        long dst = -((pc + position - offset) >>> 2) + instruction;
                        int instr = (int) dst;
                        // Shifting left by 9 and then arithmetically right by 9 copies bit 22 into
                        // bits 23 to 31; the mask then keeps 30 bits and sets the top byte to
                        // 0x40.
                        instr <<= 9;
                        instr >>= 9;
                        h_2.n(data, pc, instr & 1073741823 | 64 << 24);
                    }
                    pc += 4;
                }
                int processed = pc - offset;
                position += processed;
                return processed;
            }
        }
    }

    /**
     * Sets position directly; the boolean is not read.
     */
    public BranchConverter(int position, int arch, boolean ignored) {
        this.arch = arch;
        this.position = position;
    }

    /**
     * Starting position is startOffset + 4 for arch 3 and startOffset + 8 for every other arch.
     */
    public BranchConverter(int startOffset, int arch) {
        this.arch = arch;
        switch (arch) {
            case 3 -> this.position = startOffset + 4;
            default -> this.position = startOffset + 8;
        }
    }

    /**
     * Has 32 entries, one per 5-bit bundle value; bit n set means slot n is checked, so 4 means
     * slot 2 only, 6 slots 1 and 2, 7 all three, and 0 none.
     */
    public static final int[] ARCH_MASKS = new int[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            4, 4, 6, 6,
            0, 0, 7, 7,
            4, 4, 0, 0,
            4, 4, 0, 0
    };

}
