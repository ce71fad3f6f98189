/*
 * Defines three callbacks that take an untyped result, so each implementer casts the data itself.
 */
package com.talretix.ankao.ui_per.presenter;

/**
 * HomePresenter 的界面回调：请求结果交给界面按类型处理
 */
public interface HomeView {

    void refresh(Object data);

    void setRefresh(Object data);

    void error(Object data);
}
