/*
 * Wraps a request payload of any type in one public field.
 */
package com.prironor.tms.main.lzblt.entity;

import android.util.Log;

import com.google.gson.Gson;

public class Parameter<T> {

    public T parameter;

    public Parameter() {
    }

    public Parameter(T parameter) {
        this.parameter = parameter;
        // Gson serializes the payload here only to log it.
        Log.i(Parameter.class.getName(), "---parameter:" + new Gson().toJson(parameter));
    }


}
