// Stands in for youth Banner 1.4's click listener (com.youth:banner, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
