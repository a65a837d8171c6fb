package com.galmetra.android.defaults.home.presenter;

/**
 * A presenter holding one view between attachView and detachView.
 */
public interface Presenter<V> {

	void attachView(V view);

	void detachView();
}
