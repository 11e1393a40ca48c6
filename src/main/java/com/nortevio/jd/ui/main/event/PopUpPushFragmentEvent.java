/*
 * Empty marker class that carries meaning only through its type.
 */
package com.nortevio.jd.ui.main.event;

public class PopUpPushFragmentEvent {

}
