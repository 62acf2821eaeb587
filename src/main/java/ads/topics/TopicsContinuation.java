/*
 * Suspension state for TopicsManagerBase.fetchTopics: on resumption it stores the result, sets the
 * sign bit of stateBits and re-enters fetchTopics with itself as the continuation.
 */
package ads.topics;

import async.Continuation;

import suspension.ContinuationImpl;

// Holds the state of the suspended topics request between resumptions.
public final class TopicsContinuation extends ContinuationImpl {
    public final TopicsManagerBase api;
    public Object result;
    public TopicsManagerBase topicsApi;
    public int stateBits;

    public TopicsContinuation(TopicsManagerBase topicsManagerBase, Continuation continuation) {
        super(continuation);
        this.api = topicsManagerBase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flag is set before re-entry, so fetchTopics receives this object with the bit
        // already on.
        this.stateBits |= Integer.MIN_VALUE;
        return TopicsManagerBase.fetchTopics(this.api, null, this);
    }
}
