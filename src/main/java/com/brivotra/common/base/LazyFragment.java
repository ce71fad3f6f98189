package com.brivotra.common.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment的基类
 */
public class LazyFragment extends Fragment {
}
