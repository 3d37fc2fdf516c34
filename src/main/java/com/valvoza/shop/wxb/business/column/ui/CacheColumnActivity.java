package com.valvoza.shop.wxb.business.column.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.column.CacheColumnAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;

/**
 * The offline cache grouped by column: CacheColumnAdapter's rows, and the edit button that turns
 * the select mode on and off (the rows then show their select buttons instead of playing).
 */
public class CacheColumnActivity extends ValvozaActivity {

    /** Read by the rows of both cache-column lists. */
    public static boolean isSelectMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_cache_column);
        isSelectMode = false;
        RecyclerView list = findViewById(R.id.cache_column_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        CacheColumnAdapter adapter = new CacheColumnAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        TextView edit = findViewById(R.id.btn_edit);
        edit.setOnClickListener(v -> {
            isSelectMode = !isSelectMode;
            edit.setText(isSelectMode ? R.string.cancel_title : R.string.cache_column_edit);
            adapter.notifyDataSetChanged();
        });
    }
}
