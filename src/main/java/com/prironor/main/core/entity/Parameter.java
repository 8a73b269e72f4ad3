/*
 * Wraps a request payload in a field named parameter for use as a POST body. It logs the payload
 * as JSON under Config.HTTP when built with a value.
 */
package com.prironor.main.core.entity;

import com.google.gson.Gson;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.log.LogUtils;

public class Parameter<T> {

    public T parameter;

    public Parameter() {
    }

    public Parameter(T t) {
        parameter = t;

        Gson gson = new Gson();
        LogUtils.e(Config.HTTP, gson.toJson(t));
    }

}
