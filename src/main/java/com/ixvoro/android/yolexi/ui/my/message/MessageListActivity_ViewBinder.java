/*
 * Butter Knife entry point for MessageListActivity: bind creates a MessageListActivity_ViewBinding
 * that fills the activity's bound fields and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListActivity_ViewBinding<>(target, finder, source);
  }
}
