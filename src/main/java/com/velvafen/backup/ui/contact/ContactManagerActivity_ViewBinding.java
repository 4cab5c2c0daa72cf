/*
 * Connects ContactManagerActivity's five clickable views to its single onViewClicked method and
 * disconnects them on unbind. Each view is found by id under the source view with
 * findRequiredView, which fails and names the method if the view is missing. Each view gets a
 * DebouncingOnClickListener, which filters out rapid repeat clicks. Every bound view is kept in
 * its own field so that unbind can remove its listener later. All five listeners call the same
 * method, so the activity tells the clicks apart by view id.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ContactManagerActivity_ViewBinding implements Unbinder {
  private ContactManagerActivity target;

  private View view7f0900e3;

  private View view7f0900e8;

  private View view7f0900e4;

  private View view7f0900e7;

  private View view7f0900e6;

  /**
   * Uses the activity's window decor view as the root for the view lookups.
   */
  public ContactManagerActivity_ViewBinding(ContactManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The binding order does not matter, because every listener forwards to the same method with the
   * clicked view.
   */
  public ContactManagerActivity_ViewBinding(final ContactManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_clean, "method 'onViewClicked'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_invalid, "method 'onViewClicked'");
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_delete, "method 'onViewClicked'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_export_out, "method 'onViewClicked'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_export_in, "method 'onViewClicked'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws because target has already been set to null. Removing
   * each listener and dropping each view reference stops the views from calling back into the
   * finished activity.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
