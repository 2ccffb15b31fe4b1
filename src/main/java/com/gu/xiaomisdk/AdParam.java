/*
 * Turns one config answer into public fields that the loaders copy. A key that is missing keeps
 * its default of 0 or false.
 */
package com.gu.xiaomisdk;

import org.json.JSONObject;

/**
 * One answer of the config server: the ad code and the loader's options. reqTick is in
 * milliseconds, backTime in seconds.
 */
public class AdParam {
    public int autoDo = 0;
    public int reqTick = 0;
    public boolean isTop = false;
    public int backTime = 0;
    public AdBean adBean = null;

    /**
     * The empty answer that mParam starts as: no bean and every option off.
     */
    public AdParam() {
    }

    public AdParam(JSONObject json) {
        // The opt getters give 0 or false for a missing or mistyped key, so parsing a field does
        // not throw.
        autoDo = json.optInt("autoDo");
        reqTick = json.optInt("reqTick");
        isTop = json.optBoolean("isTop");
        backTime = json.optInt("backTime");
        // Only the presence of the key counts: "code": "" still makes a bean with an empty code,
        // which then fails at load time.
        if (json.has("code")) {
            adBean = new AdBean();
            adBean.code = json.optString("code");
        }
    }

    /**
     * Null when the answer names no ad code.
     */
    public AdBean getADBean() {
        return adBean;
    }

    public static class AdBean {
        public String code;
    }
}
