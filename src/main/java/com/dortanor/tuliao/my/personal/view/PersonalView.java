/*
 * Screen contract for the personal page: it supplies the profile user and receives counts, error
 * messages and follow state changes.
 */
package com.dortanor.tuliao.my.personal.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.bean.FFSCounts;

public interface PersonalView {

    void dataFinished(FFSCounts data);

    void showErrorMsg(String msg);

    User getUser_2();

    void toggleFollowStatus(boolean follow);

}
