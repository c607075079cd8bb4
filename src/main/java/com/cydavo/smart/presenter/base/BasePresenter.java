/*
 * Holds the view a presenter reports to until detach sets it to null.
 */
package com.cydavo.smart.presenter.base;

public abstract class BasePresenter<T extends BaseView> {
    public T view;

    protected BasePresenter() {
    }

    protected BasePresenter(T view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }
}
