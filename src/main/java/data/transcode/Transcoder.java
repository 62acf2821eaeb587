/*
 * Converts one resource into another, given load options.
 */
package data.transcode;

import engine.Resource;

import load.Options;

public interface Transcoder {
    Resource transcode(Resource resource, Options options);
}
