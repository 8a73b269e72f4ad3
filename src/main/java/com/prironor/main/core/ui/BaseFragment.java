package com.prironor.main.core.ui;

import android.support.v4.app.Fragment;

/**
 * 核心模块的 Fragment 基类
 */
public class BaseFragment extends Fragment {
}
