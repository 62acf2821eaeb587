/*
 * Synchronized registry over one entry list that getEncoder reads as encoder entries and the other
 * lookups read as transcoder entries. getEncoder and getTranscoder scan the list in order and
 * return the first match, so the order of entries decides which of several matches wins.
 */
package data.transcode;

import encode.ResourceEncoderEntry;

import java.util.ArrayList;

import load.ResourceEncoder;

public final class TranscoderRegistry {
    public final ArrayList transcoders;

    public TranscoderRegistry(int kind) {
        // Every registry kind starts with an empty entry list.
        switch (kind) {
            case 1:
                this.transcoders = new ArrayList();
                return;
            case 2:
                this.transcoders = new ArrayList();
                return;
            default:
                this.transcoders = new ArrayList();
                return;
        }
    }

    public synchronized ResourceEncoder getEncoder(Class cls) {
        int size = this.transcoders.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry entry = (ResourceEncoderEntry) this.transcoders.get(i);
            // Matches when the requested class is the entry's data class or a subclass of it, and
            // with no match the method returns null.
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public synchronized Transcoder getTranscoder(Class cls, Class cls2) {
        // If the source is already assignable to the target, the identity transcoder is returned
        // before the list is consulted.
        if (cls2.isAssignableFrom(cls)) {
            return ByteBufferTranscoder.IDENTITY;
        }
        for (TranscoderEntry transcoderEntry : (ArrayList<TranscoderEntry>) this.transcoders) {
            if (transcoderEntry.sourceClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.resultClass)) {
                return transcoderEntry.transcoder;
            }
        }
        // Unlike getEncoder, a miss here throws instead of returning null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    /**
     * Returns an empty list when nothing matches, and otherwise adds the target class once for the
     * assignable case or once per matching entry.
     */
    public synchronized ArrayList getTranscodeClasses(Class cls, Class cls2) {
        ArrayList classes;
        classes = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            classes.add(cls2);
        } else {
            for (TranscoderEntry transcoderEntry : (ArrayList<TranscoderEntry>) this.transcoders) {
                if (transcoderEntry.sourceClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.resultClass)) {
                    // Two matching entries give a list that holds the target class twice.
                    classes.add(cls2);
                }
            }
        }
        return classes;
    }
}
