/*
 * Has no fields, so parsing a reply into it keeps no data.
 */
package com.nortevio.trade.model.result;

public class RevokeOrderResult {
}
