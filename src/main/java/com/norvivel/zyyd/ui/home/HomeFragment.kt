package com.norvivel.zyyd.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mob.newssdk.NewsSdk
import com.norvivel.zyyd.MainActivity
import com.norvivel.zyyd.base.BaseFragment
import com.norvivel.zyyd.utils.BloomSdk

/**
 * 首页：新闻信息流，阅读新闻倒计时结束后奖励 1 条阅读数
 */
class HomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BloomSdk.configNewsSdk(
            onReadingStart = { handler, _, _ -> handler.startCountdown(1) },
            onReward = { handler, _, _ ->
                (requireActivity() as MainActivity).newsCount++
                handler.reward(true)
            },
            onReadingEnd = {}
        )
        return NewsSdk.getInstance().createNewsView(requireContext())
    }
}
