/*
 * Reads a word from the text field, either when the search button is tapped or on the keyboard's
 * search action. It passes the trimmed word to SearchfinishActivity; an empty word only shows a
 * toast.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;

/**
 * Takes a search word and shows its results in SearchfinishActivity.
 */
public class ArticleSearchActivity extends BaseActivity {
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; other editor actions return false and get
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimmed first, so a field holding only spaces counts as empty and shows the toast.
        String search = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            CustomToast.showToast(this, "请输入搜索内容", 1000);
            return;
        }
        SearchfinishActivity.actionStart(this, search);
    }

    /**
     * Started from a fragment, with no result expected.
     */
    public static void actionStart(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), ArticleSearchActivity.class));
    }
}
