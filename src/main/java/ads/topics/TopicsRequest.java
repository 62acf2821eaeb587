/*
 * Value object for a topics request, holding a non-null ads SDK name and a record-observation
 * flag; equality, hashing and text use both fields.
 */
package ads.topics;

import checks.NullChecks;

public final class TopicsRequest {
    public final String adsSdkName;

    public final boolean shouldRecordObservation;

    public TopicsRequest(String adsSdkName, boolean shouldRecordObservation) {
        // A null name is rejected here, so hashCode can call adsSdkName.hashCode without a null
        // guard.
        NullChecks.checkParameter(adsSdkName, "adsSdkName");
        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public final boolean equals(Object obj) {
        // Null or any other type becomes null, so the method returns false.
        TopicsRequest other = obj instanceof TopicsRequest ? (TopicsRequest) obj : null;
        return other != null && NullChecks.areEqual(this.adsSdkName, other.adsSdkName) && this.shouldRecordObservation == other.shouldRecordObservation;
    }

    public final int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false; e.g. a name hash of 10 with
        // true gives 310+1231=1541.
        return (this.adsSdkName.hashCode() * 31) + (this.shouldRecordObservation ? 1231 : 1237);
    }

    public final String toString() {
        return "GetTopicsRequest: adsSdkName=" + this.adsSdkName + ", shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
