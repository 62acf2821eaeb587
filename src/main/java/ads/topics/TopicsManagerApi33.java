/*
 * Converts a TopicsRequest into a platform GetTopicsRequest, building it here for kind 1 and
 * handing any other kind to TopicsManagerBase.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import checks.NullChecks;

import compat.RequestBuilders;

public final class TopicsManagerApi33 extends TopicsManagerBase {
    public final int kind;

    public TopicsManagerApi33(TopicsManager topicsManager, int kind) {
        super(topicsManager);
        this.kind = kind;
    }

    @Override
    public GetTopicsRequest convertRequest(TopicsRequest topicsRequest) {
        // Kind 1 copies both the SDK name and the record-observation flag into the platform
        // builder, and other kinds defer to the base conversion.
        switch (this.kind) {
            case 1:
                NullChecks.checkParameter(topicsRequest, "request");
                GetTopicsRequest build = RequestBuilders.newBuilder().setAdsSdkName(topicsRequest.adsSdkName).setShouldRecordObservation(topicsRequest.shouldRecordObservation).build();
                // The string passed here only names the checked expression for the check's
                // message.
                NullChecks.checkExpressionValue(build, "Builder()\n            .s\u2026ion)\n            .build()");
                return build;
            default:
                return super.convertRequest(topicsRequest);
        }
    }
}
