package com.norvivel.zyyd.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norvivel.zyyd.MainActivity
import com.norvivel.zyyd.R
import com.norvivel.zyyd.base.BaseFragment
import com.norvivel.zyyd.ui.web.WebActivity
import com.norvivel.zyyd.utils.getVersionName

/**
 * 设置：版本号、已阅读新闻条数、用户协议与隐私政策
 */
class SettingFragment : BaseFragment(R.layout.fragment_setting) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_version).text = getString(R.string.version, getVersionName())
        view.findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            WebActivity.startActivity(requireActivity(), "file:///android_asset/hqkd/agreement.html")
        }
        view.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            WebActivity.startActivity(requireActivity(), "file:///android_asset/hqkd/policy.html")
        }
    }

    // The tab resumes each time it comes up, so the count is read afresh.
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.tv_news_count).text =
            getString(R.string.news_count, (requireActivity() as MainActivity).newsCount)
    }
}
