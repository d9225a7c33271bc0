package com.caldeto.mobile.app.widget.pullrefresh;

/**
 * 加载布局接口
 *
 */
public interface ILoadingLayout {

    /**
     * Pull State
     *
     */
    public static enum State {
        /**
         * 默认状态
         */
        NONE,
        /**
         * 重置状态
         */
        RESET,
        /**
         * 下拉刷新
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新中
         */
        REFRESHING,
        /**
         * 加载中
         */
        @Deprecated
        LOADING,
        /**
         * 加载全部
         */
        NO_MORE_DATA
    }

    /**
     * 获取刷新状态
     *
     */
    public State getState();

    /**
     * 用于显示下拉距离给Layout，可对其进行处理
     *
     */
    public void onPull(float scale);

    /**
     * 设置刷新状态
     *
     */
    public void setState(State state);

    /**
     * 获取内容视图大小
     *
     */
    public int getContentSize();
}
