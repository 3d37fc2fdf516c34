/*
 * Shows the user's bought items as two fragment pages in a pager, with a tab strip built from the
 * same titles. Page selection is mirrored onto the learningSelect and boughtSelect views by
 * flipping their enabled flags, and the activity's pause and resume are passed on to the
 * recently-learning page. onCreate must set the layout before any view lookup, including the one
 * in adjustTitlePadding.
 */
package com.valvoza.shop.wxb.business.mine_learning.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.valvoza.shop.wxb.R
import com.valvoza.shop.wxb.base.ValvozaActivity
import com.valvoza.shop.wxb.util.ScreenUtils
import com.valvoza.shop.wxb.widget.ScrollViewPager

/**
 * 已购列表
 */
class MyBoughtListActivity : ValvozaActivity() {

    /**
     * Page order is fixed: index 0 is RecentlyLearningFragment and index 1 is
     * BoughtRecordFragment, which onPageSelected depends on.
     */
    private val mFragments = listOf<Fragment>(RecentlyLearningFragment(), BoughtRecordFragment())
    /**
     * Lazy because getString needs the activity's resources, which are not ready when property
     * initializers run; this list's size also sets the page count and offscreen limit.
     */
    private val mTitles: List<String> by lazy {
        listOf(getString(R.string.recently_in_learning), getString(R.string.purchase_records))
    }

    /**
     * Pads the title container by the status bar height so its content sits below the bar; it
     * looks up views, so it must run after setContentView.
     */
    private fun adjustTitlePadding() {
        ScreenUtils.setTranslucentStatus(this, false)
        val statusHeight = ScreenUtils.getStatusBarHeight(this)
        findViewById<FrameLayout>(R.id.common_title_wrap).setPadding(0, statusHeight, 0, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(R.layout.activity_my_bought)
        findViewById<TextView>(R.id.title_content).text = getString(R.string.my_already_bought)
        findViewById<ImageView>(R.id.title_back).setOnClickListener { onBackPressed() }
        // ViewPager does not call onPageSelected for the first page 0, so that page's indicator is
        // disabled here by hand.
        findViewById<View>(R.id.learningSelect).isEnabled = false

        findViewById<ScrollViewPager>(R.id.viewPager).run {
            adapter = ViewPagerAdapter(supportFragmentManager, mFragments, mTitles)
            // With two titles the limit is 2, so neither page is torn down while the other is
            // shown.
            offscreenPageLimit = mTitles.size
            setScroll(false)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(index: Int) {
                    // The selected page's view is disabled and the other is enabled: index 0
                    // disables learningSelect and enables boughtSelect, and index 1 does the
                    // reverse.
                    this@MyBoughtListActivity.findViewById<View>(R.id.learningSelect).isEnabled = index != 0
                    this@MyBoughtListActivity.findViewById<View>(R.id.boughtSelect).isEnabled = 1 != index
                }

            })
        }
        // Runs after the adapter is set because the tab strip reads it, and the titles passed
        // match the page count.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById(R.id.viewPager), mTitles.toTypedArray())

        adjustTitlePadding()
    }

    /**
     * getCount comes from titles, so fragments must hold at least as many entries; getItem returns
     * the prebuilt instances rather than new ones.
     */
    class ViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = titles.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the recently-learning page when the activity is hidden or shown, since ViewPager
        // paging alone does not report this. The page is taken from the fragment manager, which
        // after a recreation holds the restored page the pager shows rather than mFragments[0].
        val fragment = supportFragmentManager.fragments.find { it is RecentlyLearningFragment }
        if (fragment is RecentlyLearningFragment) {
            fragment.setParentVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // If the manager holds no such fragment yet, find returns null and no call is made.
        val fragment = supportFragmentManager.fragments.find { it is RecentlyLearningFragment }
        if (fragment is RecentlyLearningFragment) {
            fragment.setParentVisible(true)
        }
    }
}
