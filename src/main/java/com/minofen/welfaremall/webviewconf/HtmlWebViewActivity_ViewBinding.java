/*
 * Binds the layout's views into HtmlWebViewActivity's fields by id, failing fast when a required
 * view is missing or has the wrong type. Some ids come from the app's R and some from the module
 * R. unbind nulls the same fields again.
 */
package com.minofen.welfaremall.webviewconf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;
import com.minofen.welfaremall.widget.SmoothProgressBar;

public class HtmlWebViewActivity_ViewBinding implements Unbinder {
  private HtmlWebViewActivity target;

  public HtmlWebViewActivity_ViewBinding(HtmlWebViewActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HtmlWebViewActivity_ViewBinding(HtmlWebViewActivity target, View source) {
    this.target = target;

    target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mLoadingBar'", SmoothProgressBar.class);
    target.mGroupContent = Utils.findRequiredViewAsType(source, com.norrano.iwork.R.id.group_content, "field 'mGroupContent'", FrameLayout.class);
    target.mGroupError = Utils.findRequiredViewAsType(source, com.norrano.iwork.R.id.group_error, "field 'mGroupError'", ViewGroup.class);
    target.mTvReload = Utils.findRequiredView(source, com.norrano.iwork.R.id.tv_reload, "field 'mTvReload'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mLoadingGifGroup = Utils.findRequiredView(source, R.id.loadingGifGroup, "field 'mLoadingGifGroup'");
    target.mLoadingGifIv = Utils.findRequiredViewAsType(source, R.id.loadingGifIv, "field 'mLoadingGifIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HtmlWebViewActivity target = this.target;
    // unbind may run once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingBar = null;
    target.mGroupContent = null;
    target.mGroupError = null;
    target.mTvReload = null;
    target.mRootView = null;
    target.mLoadingGifGroup = null;
    target.mLoadingGifIv = null;
  }
}
