package com.valvoza.shop.wxb.business.column.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvoza.shop.wxb.R;

/**
 * The detail tab of a column page: the column's description (HTML). The content may arrive before
 * the tab's view exists; it is shown once the view is made.
 */
public class ColumnDetailFragmentNew extends com.valvoza.shop.wxb.base.BaseFragment {
    private WebView contentView;
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_column_detail, container, false);
        contentView = root.findViewById(R.id.column_detail_content);
        configureWebView(contentView);
        showContent();
        return root;
    }

    public void setContent(String content) {
        this.content = content;
        showContent();
    }

    private void showContent() {
        if (contentView != null && content != null) {
            contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
