/*
 * Butter Knife entry point for the adapter's message row holder: bind creates the matching
 * _ViewBinding that fills the row's date, title, content, box and marker views and returns it as
 * the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MessageListAdapter$MessageListViewHolder_ViewBinder implements ViewBinder<MessageListAdapter.MessageListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageListAdapter.MessageListViewHolder target,
      Object source) {
    return new MessageListAdapter$MessageListViewHolder_ViewBinding<>(target, finder, source);
  }
}
