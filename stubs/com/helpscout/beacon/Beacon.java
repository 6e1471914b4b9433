// Stand-in for the HelpScout Beacon SDK (not served): the configured beacon (id and log switch) that FableApp builds.
package com.helpscout.beacon;

public class Beacon {
    private final String beaconId;
    private final boolean logsEnabled;

    private Beacon(String beaconId, boolean logsEnabled) {
        this.beaconId = beaconId;
        this.logsEnabled = logsEnabled;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public boolean getLogsEnabled() {
        return logsEnabled;
    }

    public static class Builder {
        private String beaconId;
        private boolean logsEnabled;

        public Builder withBeaconId(String beaconId) {
            this.beaconId = beaconId;
            return this;
        }

        public Builder withLogsEnabled(boolean logsEnabled) {
            this.logsEnabled = logsEnabled;
            return this;
        }

        public Beacon build() {
            if (beaconId == null) {
                throw new IllegalStateException("A beacon id is required");
            }
            return new Beacon(beaconId, logsEnabled);
        }
    }
}
