/*
 * Records that a transcoder turns resources of the source class into the result class;
 * TranscoderRegistry matches lookups against both classes.
 */
package data.transcode;

public final class TranscoderEntry {
    public final Class<?> resultClass;
    public final Class<?> sourceClass;
    public final Transcoder transcoder;

    public TranscoderEntry(Class<?> sourceClass, Class<?> resultClass, Transcoder transcoder) {
        this.sourceClass = sourceClass;
        this.resultClass = resultClass;
        this.transcoder = transcoder;
    }
}
