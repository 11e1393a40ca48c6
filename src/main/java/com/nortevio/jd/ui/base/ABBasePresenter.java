package com.nortevio.jd.ui.base;

/**
 * Base of the presenters of the ABActivityViewer screens (ChatPresenter).
 */
public abstract class ABBasePresenter {
}
