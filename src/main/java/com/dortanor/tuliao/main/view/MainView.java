package com.dortanor.tuliao.main.view;

/**
 * The main screen as MainPresenter sees it; MainActivity asks nothing of it yet.
 */
public interface MainView {
}
