/*
 * Chat screen model that implements ABInteractor and declares no members of its own.
 */
package com.nortevio.jd.ui.chat.model;

import com.nortevio.jd.ui.base.ABInteractor;

public class ChatModel implements ABInteractor {
}
