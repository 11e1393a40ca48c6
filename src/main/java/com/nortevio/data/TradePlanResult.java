/*
 * Response wrappers sharing a code where only 1 counts as success; the subclasses add two lists
 * plus now, a single list, or one object.
 */
package com.nortevio.data;

import java.util.List;

public class TradePlanResult<T> {
    public int code;

    public boolean isSuccess(){
        return code==1;
    }

    public static class ListResult<T> extends TradePlanResult<T> {
        public List<T> plans ;
        public List<T> myPlans ;
        public long now;
    }

    public static class List2Result<T> extends TradePlanResult<T> {
        public List<T> data ;
    }

    public static class Result<T> extends TradePlanResult<T> {
        public T data ;
    }
}
