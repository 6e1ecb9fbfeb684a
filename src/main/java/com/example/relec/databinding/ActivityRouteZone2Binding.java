/*
 * Binds the activity_route_zone2 layout: it keeps the root LinearLayout, three buttons and a
 * RecyclerView, all found by ID. The inflate overloads build the tree and hand it to bind, which
 * either finds all four views and returns the binding or throws naming the first missing ID.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityRouteZone2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the child view whose R.id name matches the field name, set once and never
   * null.
   */
  @NonNull
  public final Button btnAnt;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  /**
   * This class sets no adapter or layout manager, and a RecyclerView shows no items until both are
   * set.
   */
  @NonNull
  public final RecyclerView rvSuministres;

  private ActivityRouteZone2Binding(@NonNull LinearLayout rootView, @NonNull Button btnAnt,
      @NonNull Button btnBack, @NonNull Button btnNext, @NonNull RecyclerView rvSuministres) {
    this.rootView = rootView;
    this.btnAnt = btnAnt;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.rvSuministres = rvSuministres;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteZone2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; addView does so when attachToParent is true, and
   * parent must then be non-null or a NullPointerException follows.
   */
  @NonNull
  public static ActivityRouteZone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_route_zone2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteZone2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before searching, so the first failed lookup breaks out to the
    // throw with id naming that view; for example, a missing btnNext stops the search before
    // rvSuministres is checked.
    missingId: {
      id = R.id.btnAnt;
      Button btnAnt = ViewBindings.findChildViewById(rootView, id);
      if (btnAnt == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvSuministres;
      RecyclerView rvSuministres = ViewBindings.findChildViewById(rootView, id);
      if (rvSuministres == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityRouteZone2Binding((LinearLayout) rootView, btnAnt, btnBack, btnNext,
          rvSuministres);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
