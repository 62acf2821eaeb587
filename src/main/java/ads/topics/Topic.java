/*
 * Value type for one topic, keyed by its code, taxonomy version and model version, with equality,
 * hashing and text all built from those three fields.
 */
package ads.topics;

import com.google.android.gms.internal.ads.Ho;

import text.TextUtil;

public final class Topic {
    public final int topicCode;

    public final long taxonomyVersion;

    public final long modelVersion;

    public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) obj;
        // All three fields must match, and hashCode reads the same fields, so equal topics hash
        // alike.
        return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
    }

    public final int hashCode() {
        long taxonomy = this.taxonomyVersion;
        long model = this.modelVersion;
        // Each long is folded to an int by XORing its high and low halves; e.g. taxonomy 1 and
        // model 2 give 1*31+2=33, then 33*31+topicCode.
        int hash = (((int) ((taxonomy >>> 32) ^ taxonomy)) * 31) + ((int) (model ^ (model >>> 32)));
        return (hash * 31) + this.topicCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TaxonomyVersion=");
        sb.append(this.taxonomyVersion).append(", ModelVersion=").append(this.modelVersion).append(", TopicCode=");
        return TextUtil.concat("Topic { ", Ho.l(sb, this.topicCode, " }"));
    }
}
