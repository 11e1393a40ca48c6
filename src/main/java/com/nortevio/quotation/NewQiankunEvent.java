/*
 * Wraps one Qiankun record so it can be passed around as an event object.
 */
package com.nortevio.quotation;

/**
 * 开奖事件
 */
public class NewQiankunEvent {
    private Qiankun qiankun;

    public NewQiankunEvent(Qiankun qiankun){
        this.qiankun = qiankun;
    }

    public Qiankun getQiankun(){
        return this.qiankun;
    }
}
