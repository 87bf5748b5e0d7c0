/*
 * Holds the settings for the crash handler: whether to save crashes locally, whether to report
 * them, the reporter to call, and the local folder. The values are copied once from a Builder,
 * which sets the defaults.
 */
package com.garroto.flyingfish.track;

public final class AECHConfiguration {
    boolean saveToLocal;
    boolean reportToServer;
    /**
     * AECHConfiguration.IAECHReporter reporter
     */
    IAECHReporter reporter;
    String localFolderPath = null;

    /**
     * Copies every Builder field, so later changes to the Builder do not affect this object.
     */
    AECHConfiguration(Builder builder) {
        this.reporter = builder.reporter;
        this.saveToLocal = builder.saveToLocal;
        this.reportToServer = builder.reportToServer;
        this.localFolderPath = builder.localFolderPath;
    }

    private boolean isSaveToLocal() {
        return saveToLocal;
    }

    private boolean isReportToServer() {
        return reportToServer;
    }

    private IAECHReporter getReporter() {
        return reporter;
    }

    private String getLocalFolderPath() {
        return localFolderPath;
    }

    /**
     * Callback that receives the Throwable to be reported.
     */
    public interface IAECHReporter {
        void report(final Throwable throwable);
    }

    public static final class Builder {
        /**
         * Defaults: save locally, do not report to the server, no reporter and no folder path.
         * AECrashHelper's one-argument overload uses these values.
         */
        boolean saveToLocal = true;
        boolean reportToServer = false;
        IAECHReporter reporter = null;
        String localFolderPath = null;

        /**
         * Each setter returns the same Builder, so calls can be chained before build.
         */
        private Builder setLocalFolderPath(final String localFolderPath) {
            this.localFolderPath = localFolderPath;
            return this;
        }

        private Builder setSaveToLocal(boolean saveToLocal) {
            this.saveToLocal = saveToLocal;
            return this;
        }

        private Builder setReportToServer(boolean reportToServer) {
            this.reportToServer = reportToServer;
            return this;
        }

        private Builder setReporter(IAECHReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        private AECHConfiguration build() {
            return new AECHConfiguration(this);
        }
    }

}
