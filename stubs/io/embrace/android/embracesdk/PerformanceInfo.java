// Stand-in for the Embrace SDK's PerformanceInfo: the performance block of a report, built by its
// Builder (subclasses add their own fields).
package io.embrace.android.embracesdk;

import com.google.gson.annotations.SerializedName;

class PerformanceInfo {
    @SerializedName("ds")
    private final Long diskUsage;

    PerformanceInfo(Builder builder) {
        this.diskUsage = builder.diskUsage;
    }

    static class Builder {
        Long diskUsage;

        Builder withDiskUsage(Long diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        PerformanceInfo build() {
            return new PerformanceInfo(this);
        }
    }
}
