/*
 * Hosts two pages, recent learning and purchase records, in a pager with a sliding tab bar, and
 * pads its header by the status-bar height. onCreate reads the tabIndex argument and resolves the
 * hosting MainActivity. onCreateView inflates the layout, stores the title wrapper and top spacer,
 * and wires the pager adapter, tab layout and two selector views. It then calls
 * applyStatusBarPadding, which needs those stored views and the activity to be set already.
 * onViewCreated then hides the title wrapper and shows the spacer in its place. onPause and
 * onResume pass the fragment's own visibility on to the recent-learning page.
 */
package com.valvoza.shop.wxb.business.main.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.valvoza.shop.wxb.R
import com.valvoza.shop.wxb.base.BaseFragment
import com.valvoza.shop.wxb.business.mine_learning.ui.BoughtRecordFragment
import com.valvoza.shop.wxb.business.mine_learning.ui.RecentlyLearningFragment
import com.valvoza.shop.wxb.util.ScreenUtils
import com.valvoza.shop.wxb.widget.ScrollViewPager

class BoughtFragment : BaseFragment() {
    override fun onFirstVisible() {
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleWrap?.visibility = View.GONE
        topBlank?.visibility = View.VISIBLE
    }

    /**
     * The recent-learning page is told its parent is hidden on pause and shown again on resume. It
     * is taken from the child fragment manager, which after a recreation holds the restored page
     * the pager shows rather than fragments[0].
     */
    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        childFragmentManager.fragments.filterIsInstance<RecentlyLearningFragment>().firstOrNull()?.setParentVisible(false)
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        childFragmentManager.fragments.filterIsInstance<RecentlyLearningFragment>().firstOrNull()?.setParentVisible(true)
    }

    private val logTag = "BoughtFragment"
    private var titleWrap: FrameLayout? = null
    private var context: Context? = null
    private var mainActivity: MainActivity? = null
    private var topBlank: View? = null
    /**
     * Lazy, so getString runs at first use in onCreateView, when the fragment is attached and
     * resources can be reached.
     */
    private val titles by lazy {
        listOf(
            getString(R.string.recently_in_learning),
            getString(R.string.purchase_records))
    }

    /**
     * Both page instances are built with the fragment, and the adapter hands out these same
     * objects from getItem.
     */
    private val fragments = listOf(RecentlyLearningFragment(), BoughtRecordFragment())

    class ViewPagerAdapter(fm: FragmentManager,
                           private val fragments: List<Fragment>,
                           private val titles: List<String>): FragmentStatePagerAdapter(fm) {

        // The page count comes from titles, so fragments must hold at least as many entries or
        // getItem throws.
        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

    private var tabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, which matches the field's default.
            tabIndex = it.getInt("tabIndex")
        }
        context = getContext()
        // A host activity that is not a MainActivity throws here. A null activity leaves
        // mainActivity null, and the status-bar calls below would then throw.
        mainActivity = activity as MainActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =
            inflater.inflate(R.layout.activity_my_bought, container, false).apply {
                // These ids come from the com.valvoza.shop.zdf R class, not from this module's own
                // R.
                titleWrap = findViewById(com.valvoza.shop.zdf.R.id.common_title_wrap)
                topBlank = findViewById(R.id.topBlank)
                findViewById<TextView>(com.valvoza.shop.zdf.R.id.title_content).apply {
                    text = getString(R.string.my_already_bought)
                }

                findViewById<ImageView>(com.valvoza.shop.zdf.R.id.title_back).apply {
                    visibility = View.GONE
                }

                val learnSelect = findViewById<View>(com.valvoza.shop.zdf.R.id.learningSelect).apply {
                    // Page 0 is shown first, so its selector starts disabled, which matches what
                    // onPageSelected would set.
                    isEnabled = false
                }

                val bought: View = findViewById(com.valvoza.shop.zdf.R.id.boughtSelect)

                val viewPager = findViewById<ScrollViewPager>(com.valvoza.shop.zdf.R.id.viewPager).apply {
                    adapter = ViewPagerAdapter(childFragmentManager,
                        fragments,
                        titles)
                    // With the limit equal to the page count (2), neither page is torn down while
                    // the other is shown.
                    offscreenPageLimit = titles.size
                    setScroll(false)
                    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        // The selector of the current page is disabled and the other is enabled:
                        // position 0 gives learnSelect false and bought true, and position 1 gives
                        // the reverse.
                        override fun onPageSelected(position: Int) {
                            (position != 0).let {
                                learnSelect.isEnabled = it
                            }
                            (1 != position).let {
                                bought.isEnabled = it
                            }
                        }
                    })
                }
                findViewById<SlidingTabLayout>(com.valvoza.shop.zdf.R.id.tabLayout).setViewPager(viewPager, titles.toTypedArray())
            }
        // Runs after the apply block so that titleWrap and topBlank are set; if called before
        // that, it would throw on the !! reads.
        applyStatusBarPadding()
        return view
    }

    private fun applyStatusBarPadding() {
        ScreenUtils.setStatusBarDarkMode(mainActivity, false)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(mainActivity)
        titleWrap!!.setPadding(0, statusBarHeight, 0, 0)
        topBlank!!.layoutParams.height = statusBarHeight
        // Assigning the same params object back makes the view request a new layout, so the
        // changed height takes effect.
        topBlank!!.layoutParams = topBlank!!.layoutParams
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BoughtFragment"

        /**
         * Stores the tab index in the arguments bundle, which onCreate reads back.
         */
        fun newInstance(tabIndex: Int): BoughtFragment {
            return BoughtFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabIndex", tabIndex)
                }
            }
        }
    }
}
