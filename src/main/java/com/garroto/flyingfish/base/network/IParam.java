/*
 * Supplies a call's context object and log tag; the one-argument form takes a fallback tag.
 */
package com.garroto.flyingfish.base.network;

public interface IParam {

    Object getContext();

    String getTlogTag();

    String getTlogTag(String defaultTlogTag);
}
