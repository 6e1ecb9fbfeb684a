/*
 * Binds the views of the activity_routezone layout to typed fields so an activity can reach its
 * four buttons, its RecyclerView, its Spinner and its district label without repeated lookups. An
 * instance comes from one of the inflate overloads, which inflate the layout and pass its root to
 * bind, or from calling bind directly on a root that is already inflated. bind resolves all seven
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first id that is absent. Each field is assigned exactly once, in the private
 * constructor.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityRoutezoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top element
   * has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnt;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFilter2;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView rvSuministres;

  @NonNull
  public final Spinner spZone;

  @NonNull
  public final TextView tvDistrict;

  private ActivityRoutezoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnt,
      @NonNull Button btnBack, @NonNull Button btnFilter2, @NonNull Button btnNext,
      @NonNull RecyclerView rvSuministres, @NonNull Spinner spZone, @NonNull TextView tvDistrict) {
    this.rootView = rootView;
    this.btnAnt = btnAnt;
    this.btnBack = btnBack;
    this.btnFilter2 = btnFilter2;
    this.btnNext = btnNext;
    this.rvSuministres = rvSuministres;
    this.spZone = spZone;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutezoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and stays
    // detached, which suits handing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the parent here
    // only supplies layout parameters, and attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_routezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutezoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that failed. Example: if btnAnt and btnBack are found but btnFilter2 is
    // not, id equals R.id.btnFilter2 at the break, the remaining four lookups never run, and the
    // exception names btnFilter2.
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

      id = R.id.btnFilter2;
      Button btnFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter2 == null) {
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

      id = R.id.spZone;
      Spinner spZone = ViewBindings.findChildViewById(rootView, id);
      if (spZone == null) {
        break missingId;
      }

      id = R.id.tvDistrict;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      return new ActivityRoutezoneBinding((LinearLayout) rootView, btnAnt, btnBack, btnFilter2,
          btnNext, rvSuministres, spZone, tvDistrict);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
