package cn.alletia.nga.network.entity.json;

import org.json.JSONObject;

import jsonutil.JsonUtil;

/**
 * Json Bean Base
 */
public abstract class AbstractJsonBean {

    /**
     * toJsonObject
     *
     * @return JSONObject {@link JSONObject}
     */
    public JSONObject toJsonObject() {
        return JsonUtil.toJson(this);
    }

    @Override
    public String toString() {
        // toString yields the JSON text of toJsonObject(), so a bean's string form is its
        // serialized body.
        return toJsonObject().toString();
    }
}
