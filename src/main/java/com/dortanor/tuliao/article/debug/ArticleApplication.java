/*
 * Application subclass whose onCreate adds nothing beyond BaseApplication's own setup.
 */
package com.dortanor.tuliao.article.debug;

import com.dortanor.tuliao.common.base.BaseApplication;

public class ArticleApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
