/*
 * Carries a single Quote as the payload of a latest-quote event.
 */
package com.nortevio.quotation;

/**
 * 最新行情通知
 */
public class NewQuoteEvent {
    private Quote quote;
    public NewQuoteEvent(Quote quote){
        this.quote = quote;
    }

    public Quote getQuote(){
        return this.quote;
    }
}
