/*
 * Transcoder that, for kind 0, returns the resource unchanged and, for any other kind, takes the
 * encoded data buffer behind an animated image and returns its bytes as a new byte-array resource.
 */
package data.transcode;

import buffers.ArraySlice;

import engine.Resource;

import gif.AnimatedImage;
import gif.FrameLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import load.Options;

import resource.ByteArrayResource;

public final class ByteBufferTranscoder implements Transcoder {
    /**
     * Shared kind-0 instance, which TranscoderRegistry returns when no conversion is needed.
     */
    public static final ByteBufferTranscoder IDENTITY = new ByteBufferTranscoder(0);
    public final int kind;

    public ByteBufferTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        switch (this.kind) {
            case 0:
                return resource;
            default:
                // A read-only view has its own position and limit, so the decoder's buffer state
                // is left as it was.
                ByteBuffer asReadOnlyBuffer = ((FrameLoader) ((AnimatedImage) resource.get()).state.loader).decoder.data.asReadOnlyBuffer();
                // Use the backing array directly only when it covers the whole buffer.
                ArraySlice slice;
                if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                    slice = new ArraySlice(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
                } else {
                    slice = null;
                }
                byte[] bytes = null;
                if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.array).length) {
                    bytes = asReadOnlyBuffer.array();
                }
                if (bytes == null) {
                    // The copy goes through a second view reset to position 0, so every byte up to
                    // the limit is read wherever the source position stood.
                    ByteBuffer duplicate = asReadOnlyBuffer.asReadOnlyBuffer();
                    // The array is sized to the limit, so a buffer with limit 10 yields a 10-byte
                    // array and bytes past the limit are not copied.
                    bytes = new byte[duplicate.limit()];
                    ((Buffer) duplicate).position(0);
                    duplicate.get(bytes);
                }
                return new ByteArrayResource(bytes);
        }
    }
}
