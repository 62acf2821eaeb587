package ads.topics;

import checks.NullChecks;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class Topics {
    public final List topics;

    public Topics(List topics) {
        // A null list is rejected here.
        NullChecks.checkParameter(topics, "topics");
        this.topics = topics;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Topics)) {
            return false;
        }
        List list = this.topics;
        int size = list.size();
        List<Topic> list2 = ((Topics) obj).topics;
        // Sizes are compared first because sets drop duplicates. Even so, [a, a, b] and [a, b, b]
        // compare equal.
        if (size != list2.size()) {
            return false;
        }
        // Order-insensitive comparison of the topic lists.
        return NullChecks.areEqual(new HashSet(list), new HashSet(list2));
    }

    public final int hashCode() {
        // Hashed as a set, so lists that compare equal in any order hash alike.
        return Objects.hash(new HashSet(this.topics));
    }

    public final String toString() {
        return "Topics=" + this.topics;
    }
}
