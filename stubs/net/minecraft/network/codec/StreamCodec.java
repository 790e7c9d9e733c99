// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.codec;

/** Writes a value into a buffer and reads it back. */
public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    interface Encoder<B, V> {
        void encode(B buffer, V value);
    }

    interface Decoder<B, V> {
        V decode(B buffer);
    }

    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public void encode(B buffer, V value) { encoder.encode(buffer, value); }

            @Override public V decode(B buffer) { return decoder.decode(buffer); }
        };
    }
}
