package com.uploader.export;

/**
 * Stand-in for what the uploader is initialized with (environment, log, statistics).
 */
public interface IUploaderDependency {
}
