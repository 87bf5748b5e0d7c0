/*
 * Base model with an empty parse hook that subclasses override to read their fields from a JSON
 * object.
 */
package com.garroto.flyingfish.my.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseMyModel implements Serializable{
    /**
     * 子类自己完成处理
     */
    public void parse(JSONObject jsonObject){

    }
}
