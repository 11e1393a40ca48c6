/*
 * Maps Date columns to Long columns and back. A null date stays null in both directions, and the
 * stored long is the millisecond value getTime returns.
 */
package com.nortevio.chart.db.typeSerializer;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Date;

/**
 * Stores java.util.Date as its epoch milliseconds.
 */
public class UtilDateSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return Date.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return Long.class;
    }

    @Override
    public Object serialize(Object data) {
        return data == null ? null : ((Date) data).getTime();
    }

    @Override
    public Object deserialize(Object data) {
        return data == null ? null : new Date((Long) data);
    }
}
