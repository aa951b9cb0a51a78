/*
 * Performance payload for an event that adds network calls, serialized by Gson under key nr, to
 * what PerformanceInfo holds. Instances come only from the builder, which is also passed to the
 * superclass constructor.
 */
package io.embrace.android.embracesdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final class EventPerformanceInfo extends PerformanceInfo {

    @SerializedName("nr")
    private final List<NetworkCallV2> networkCalls;

    public static Builder newBuilder() {
        return new Builder();
    }

    private EventPerformanceInfo(Builder builder) {
        super(builder);
        // Holds the builder's list reference, or null if withNetworkCalls was never called.
        this.networkCalls = builder.networkCalls;
    }

    static class Builder extends PerformanceInfo.Builder {
        private List<NetworkCallV2> networkCalls;

        private Builder() {
        }

        public EventPerformanceInfo build() {
            return new EventPerformanceInfo(this);
        }

        public Builder withNetworkCalls(List<NetworkCallV2> networkCalls) {
            this.networkCalls = networkCalls;
            return this;
        }
    }
}
