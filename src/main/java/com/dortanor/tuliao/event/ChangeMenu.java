package com.dortanor.tuliao.event;

/**
 * Asks the main screen to switch to the tab named by menu (such as "vpai").
 */
public class ChangeMenu {
    private String menu;

    public ChangeMenu(String menu) {
        this.menu = menu;
    }
}
