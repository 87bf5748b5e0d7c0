/*
 * Keeps the given context, environment, log and statistics in fields that no method of this class
 * reads.
 */
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderDependency;

/**
 * Stand-in for the uploader's dependency bundle: environment, log and statistics.
 */
public class UploaderDependencyImpl implements IUploaderDependency {
    private final Context context;
    private final UploaderEnvironmentImpl environment;
    private final UploaderLogImpl log;
    private final UploaderStatisticsImpl statistics;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl environment,
                                  UploaderLogImpl log, UploaderStatisticsImpl statistics) {
        this.context = context;
        this.environment = environment;
        this.log = log;
        this.statistics = statistics;
    }
}
