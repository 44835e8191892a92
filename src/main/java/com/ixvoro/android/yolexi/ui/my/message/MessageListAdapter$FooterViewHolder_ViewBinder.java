/*
 * Butter Knife entry point for the adapter's footer holder: bind creates the matching _ViewBinding
 * that fills its progress and tvMessage fields, and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MessageListAdapter$FooterViewHolder_ViewBinder implements ViewBinder<MessageListAdapter.FooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageListAdapter.FooterViewHolder target, Object source) {
    return new MessageListAdapter$FooterViewHolder_ViewBinding<>(target, finder, source);
  }
}
