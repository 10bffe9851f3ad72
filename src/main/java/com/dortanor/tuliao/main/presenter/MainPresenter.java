package com.dortanor.tuliao.main.presenter;

import com.dortanor.tuliao.main.view.MainView;

/**
 * MainActivity's presenter; the screen makes its requests itself, so it only holds the view.
 */
public class MainPresenter {
    private MainView mView;

    public MainPresenter(MainView view) {
        mView = view;
    }
}
