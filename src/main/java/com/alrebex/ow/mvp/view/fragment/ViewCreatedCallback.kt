/*
 * Runs when CompletedFragment's view exists. It marks the host's child views as ready and asks for
 * a refresh if permission was already granted.
 */
package com.alrebex.ow.mvp.view.fragment

/**
 * 当 CompletedFragment 完成 View 创建时调用
 */
internal class ViewCreatedCallback(private val fragment: MyAppsFragment) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            val presenter = mPresenter
            mHasAllFragmentViewCreated = true
            if (mHasAllFragmentViewCreated && mHasPermission) presenter.refreshIfStale()
        }
    }
}
