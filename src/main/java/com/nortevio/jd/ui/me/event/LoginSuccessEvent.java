/*
 * Has no fields, so an instance signals only through its class.
 */
package com.nortevio.jd.ui.me.event;

public class LoginSuccessEvent {
}
