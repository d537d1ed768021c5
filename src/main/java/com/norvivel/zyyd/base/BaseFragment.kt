package com.norvivel.zyyd.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：主界面各个 Tab 页面的父类
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
