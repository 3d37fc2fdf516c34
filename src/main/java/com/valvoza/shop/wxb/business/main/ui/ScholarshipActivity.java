package com.valvoza.shop.wxb.business.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvoza.shop.wxb.base.ValvozaActivity;

/**
 * Hosts the scholarship page (NewScholarshipFragment), opened from the Mine page's money items
 * through CourseNavigator.openScholarship.
 */
public class ScholarshipActivity extends ValvozaActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NewScholarshipFragment()).commit();
        }
    }
}
