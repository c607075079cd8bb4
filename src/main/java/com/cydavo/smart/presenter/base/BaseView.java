/*
 * Lets a presenter obtain an Android Context from its view.
 */
package com.cydavo.smart.presenter.base;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
