/*
 * Holds typed references to the views of the activity_districts layout: a back button, twelve
 * numbered district buttons, twelve matching image views and one text view, all under a
 * LinearLayout root. Callers start from one of the two inflate methods, which build the view tree
 * from the layout resource and pass its root to bind, or they call bind directly on a tree they
 * already have. bind looks up every child by id and either returns a binding with all fields set
 * or throws, so a binding object never holds a null view. The object keeps no other state, and its
 * fields never change after construction.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityDistrictsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot, which returns it
   * with the LinearLayout type that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * The district fields are ordered by name as text, so 10, 11 and 12 sit between 1 and 2. The
   * constructor parameters and the call in bind use that same order, and they must stay in step
   * because every parameter in a group has the same type, so a mismatch would compile and silently
   * swap views.
   */
  @NonNull
  public final Button btnDistrict1;

  @NonNull
  public final Button btnDistrict10;

  @NonNull
  public final Button btnDistrict11;

  @NonNull
  public final Button btnDistrict12;

  @NonNull
  public final Button btnDistrict2;

  @NonNull
  public final Button btnDistrict3;

  @NonNull
  public final Button btnDistrict4;

  @NonNull
  public final Button btnDistrict5;

  @NonNull
  public final Button btnDistrict6;

  @NonNull
  public final Button btnDistrict7;

  @NonNull
  public final Button btnDistrict8;

  @NonNull
  public final Button btnDistrict9;

  /**
   * Image views follow the same text ordering as the buttons, and each is found under its own id,
   * not derived from the button with the same number.
   */
  @NonNull
  public final ImageView ivDistrict1;

  @NonNull
  public final ImageView ivDistrict10;

  @NonNull
  public final ImageView ivDistrict11;

  @NonNull
  public final ImageView ivDistrict12;

  @NonNull
  public final ImageView ivDistrict2;

  @NonNull
  public final ImageView ivDistrict3;

  @NonNull
  public final ImageView ivDistrict4;

  @NonNull
  public final ImageView ivDistrict5;

  @NonNull
  public final ImageView ivDistrict6;

  @NonNull
  public final ImageView ivDistrict7;

  @NonNull
  public final ImageView ivDistrict8;

  @NonNull
  public final ImageView ivDistrict9;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this constructor, after it has checked every view for null. It stores the
   * references, so the binding and the view tree point at the same view objects.
   */
  private ActivityDistrictsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDistrict1, @NonNull Button btnDistrict10, @NonNull Button btnDistrict11,
      @NonNull Button btnDistrict12, @NonNull Button btnDistrict2, @NonNull Button btnDistrict3,
      @NonNull Button btnDistrict4, @NonNull Button btnDistrict5, @NonNull Button btnDistrict6,
      @NonNull Button btnDistrict7, @NonNull Button btnDistrict8, @NonNull Button btnDistrict9,
      @NonNull ImageView ivDistrict1, @NonNull ImageView ivDistrict10,
      @NonNull ImageView ivDistrict11, @NonNull ImageView ivDistrict12,
      @NonNull ImageView ivDistrict2, @NonNull ImageView ivDistrict3, @NonNull ImageView ivDistrict4,
      @NonNull ImageView ivDistrict5, @NonNull ImageView ivDistrict6, @NonNull ImageView ivDistrict7,
      @NonNull ImageView ivDistrict8, @NonNull ImageView ivDistrict9, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDistrict1 = btnDistrict1;
    this.btnDistrict10 = btnDistrict10;
    this.btnDistrict11 = btnDistrict11;
    this.btnDistrict12 = btnDistrict12;
    this.btnDistrict2 = btnDistrict2;
    this.btnDistrict3 = btnDistrict3;
    this.btnDistrict4 = btnDistrict4;
    this.btnDistrict5 = btnDistrict5;
    this.btnDistrict6 = btnDistrict6;
    this.btnDistrict7 = btnDistrict7;
    this.btnDistrict8 = btnDistrict8;
    this.btnDistrict9 = btnDistrict9;
    this.ivDistrict1 = ivDistrict1;
    this.ivDistrict10 = ivDistrict10;
    this.ivDistrict11 = ivDistrict11;
    this.ivDistrict12 = ivDistrict12;
    this.ivDistrict2 = ivDistrict2;
    this.ivDistrict3 = ivDistrict3;
    this.ivDistrict4 = ivDistrict4;
    this.ivDistrict5 = ivDistrict5;
    this.ivDistrict6 = ivDistrict6;
    this.ivDistrict7 = ivDistrict7;
    this.ivDistrict8 = ivDistrict8;
    this.ivDistrict9 = ivDistrict9;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistrictsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout parameters from a
    // container, so the caller must place it in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistrictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that fit it, but attach is
    // always false: with true, LayoutInflater would return the parent instead of the layout's
    // root, and bind would then search the wrong view. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_districts, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistrictsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before the lookup, so a break out of this labeled block leaves
    // id naming the view that was not found. The checks run in the order written and stop at the
    // first failure, so only the first missing view is reported.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById returns null when no view under rootView has this id. The result is
      // assigned to the declared type, so a view with the right id but a different class fails
      // with a ClassCastException rather than a null.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDistrict1;
      Button btnDistrict1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict1 == null) {
        break missingId;
      }

      id = R.id.btnDistrict10;
      Button btnDistrict10 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict10 == null) {
        break missingId;
      }

      id = R.id.btnDistrict11;
      Button btnDistrict11 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict11 == null) {
        break missingId;
      }

      id = R.id.btnDistrict12;
      Button btnDistrict12 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict12 == null) {
        break missingId;
      }

      id = R.id.btnDistrict2;
      Button btnDistrict2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict2 == null) {
        break missingId;
      }

      id = R.id.btnDistrict3;
      Button btnDistrict3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict3 == null) {
        break missingId;
      }

      id = R.id.btnDistrict4;
      Button btnDistrict4 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict4 == null) {
        break missingId;
      }

      id = R.id.btnDistrict5;
      Button btnDistrict5 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict5 == null) {
        break missingId;
      }

      id = R.id.btnDistrict6;
      Button btnDistrict6 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict6 == null) {
        break missingId;
      }

      id = R.id.btnDistrict7;
      Button btnDistrict7 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict7 == null) {
        break missingId;
      }

      id = R.id.btnDistrict8;
      Button btnDistrict8 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict8 == null) {
        break missingId;
      }

      id = R.id.btnDistrict9;
      Button btnDistrict9 = ViewBindings.findChildViewById(rootView, id);
      if (btnDistrict9 == null) {
        break missingId;
      }

      id = R.id.ivDistrict1;
      ImageView ivDistrict1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict1 == null) {
        break missingId;
      }

      id = R.id.ivDistrict10;
      ImageView ivDistrict10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict10 == null) {
        break missingId;
      }

      id = R.id.ivDistrict11;
      ImageView ivDistrict11 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict11 == null) {
        break missingId;
      }

      id = R.id.ivDistrict12;
      ImageView ivDistrict12 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict12 == null) {
        break missingId;
      }

      id = R.id.ivDistrict2;
      ImageView ivDistrict2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict2 == null) {
        break missingId;
      }

      id = R.id.ivDistrict3;
      ImageView ivDistrict3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict3 == null) {
        break missingId;
      }

      id = R.id.ivDistrict4;
      ImageView ivDistrict4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict4 == null) {
        break missingId;
      }

      id = R.id.ivDistrict5;
      ImageView ivDistrict5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict5 == null) {
        break missingId;
      }

      id = R.id.ivDistrict6;
      ImageView ivDistrict6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict6 == null) {
        break missingId;
      }

      id = R.id.ivDistrict7;
      ImageView ivDistrict7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict7 == null) {
        break missingId;
      }

      id = R.id.ivDistrict8;
      ImageView ivDistrict8 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict8 == null) {
        break missingId;
      }

      id = R.id.ivDistrict9;
      ImageView ivDistrict9 = ViewBindings.findChildViewById(rootView, id);
      if (ivDistrict9 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast assumes the layout's root is
      // a LinearLayout; it is checked only here, after the children, and fails with a
      // ClassCastException otherwise.
      return new ActivityDistrictsBinding((LinearLayout) rootView, btnBack, btnDistrict1,
          btnDistrict10, btnDistrict11, btnDistrict12, btnDistrict2, btnDistrict3, btnDistrict4,
          btnDistrict5, btnDistrict6, btnDistrict7, btnDistrict8, btnDistrict9, ivDistrict1,
          ivDistrict10, ivDistrict11, ivDistrict12, ivDistrict2, ivDistrict3, ivDistrict4,
          ivDistrict5, ivDistrict6, ivDistrict7, ivDistrict8, ivDistrict9, textView);
    }
    // Worked case: if every view up to btnDistrict1 is found but btnDistrict10 is absent, id still
    // holds R.id.btnDistrict10. getResourceName turns that into the full name with package, type
    // and entry, and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
