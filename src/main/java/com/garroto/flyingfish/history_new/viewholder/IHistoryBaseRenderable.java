/*
 * Empty marker interface that both the detail and the list renderable interfaces extend.
 */
package com.garroto.flyingfish.history_new.viewholder;

public interface IHistoryBaseRenderable {

}
