// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** A byte buffer for packets: written to the end, read from the front. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    /** An empty buffer to write into. */
    public FriendlyByteBuf() {}

    /** A buffer over bytes to read. */
    public FriendlyByteBuf(byte[] data) {
        out.writeBytes(data);
    }

    /** Seven bits per byte, low bits first; the top bit says another byte follows. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        in = null;
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public byte readByte() {
        if (in == null) in = out.toByteArray();
        if (readIndex >= in.length) throw new IndexOutOfBoundsException("No bytes left to read");
        return in[readIndex++];
    }

    public int readableBytes() {
        return out.size() - readIndex;
    }

    /** The bytes not read yet. */
    public byte[] toByteArray() {
        byte[] all = out.toByteArray();
        return Arrays.copyOfRange(all, readIndex, all.length);
    }
}
