/*
 * Binds the views of the activity_inspecc_externas layout, whose root must be a LinearLayout, to
 * one immutable object with a typed, non-null field for each view ID. Both inflate forms end in
 * bind, which looks up each ID under the root in a fixed order and constructs the object only when
 * all are present. The first absent ID ends the search and is reported by resource name in a
 * NullPointerException, so a partly bound object never exists.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * The root here is a LinearLayout, so getRoot and the cast in bind use that type, and bind throws
 * ClassCastException for a root of any other type.
 */
public final class ActivityInspeccExternasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four photo buttons, image previews and photo labels are separate fields with numbered
   * names, not arrays, so code that treats them as a set must list each one; btnTakePhoto carries
   * no 1 while tvFoto1 does.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegistrarCR;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final Button btnTakePhoto3;

  @NonNull
  public final Button btnTakePhoto4;

  @NonNull
  public final EditText etLecturaInspeccion;

  @NonNull
  public final EditText etSuministroCR;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final ImageView ivPreviewPhoto3;

  @NonNull
  public final ImageView ivPreviewPhoto4;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvFoto4;

  @NonNull
  public final TextView tvLecturaInspeccion;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private and reachable only from bind once all lookups pass; the six Buttons, the four
   * ImageViews and the TextViews each share a type, so reordering arguments would compile yet bind
   * views to the wrong fields.
   */
  private ActivityInspeccExternasBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull Button btnTakePhoto4,
      @NonNull EditText etLecturaInspeccion, @NonNull EditText etSuministroCR,
      @NonNull ImageView ivPreviewPhoto, @NonNull ImageView ivPreviewPhoto2,
      @NonNull ImageView ivPreviewPhoto3, @NonNull ImageView ivPreviewPhoto4,
      @NonNull TextView tvCliente, @NonNull TextView tvFoto1, @NonNull TextView tvFoto2,
      @NonNull TextView tvFoto3, @NonNull TextView tvFoto4,
      @NonNull TextView tvLecturaInspeccion, @NonNull TextView tvSuministroCR,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.btnTakePhoto4 = btnTakePhoto4;
    this.etLecturaInspeccion = etLecturaInspeccion;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.ivPreviewPhoto4 = ivPreviewPhoto4;
    this.tvCliente = tvCliente;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvFoto4 = tvFoto4;
    this.tvLecturaInspeccion = tvLecturaInspeccion;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent with no attaching, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityInspeccExternasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspeccExternasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards with addView, letting parent supply
    // layout parameters while bind still receives the layout's own root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inspecc_externas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers may pass a root inflated elsewhere as long as it carries every required ID; nothing is
   * cached, so each call searches the tree again and returns a new binding.
   */
  @NonNull
  public static ActivityInspeccExternasBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // As in each step below, id is set before the search so that a break leaves it naming the
      // absent view; when several are missing, the earliest here is the one reported, for example
      // btnBack ahead of tvTitulo.
      id = R.id.btnBack;
      // Returns null when no view under rootView has this ID, and the result is cast to Button
      // unchecked, so a different widget class under this ID fails with ClassCastException rather
      // than a missing-view error.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRegistrarCR;
      Button btnRegistrarCR = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrarCR == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto2;
      Button btnTakePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto2 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto3;
      Button btnTakePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto3 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto4;
      Button btnTakePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto4 == null) {
        break missingId;
      }

      id = R.id.etLecturaInspeccion;
      EditText etLecturaInspeccion = ViewBindings.findChildViewById(rootView, id);
      if (etLecturaInspeccion == null) {
        break missingId;
      }

      id = R.id.etSuministroCR;
      EditText etSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (etSuministroCR == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto;
      ImageView ivPreviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto2;
      ImageView ivPreviewPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto3;
      ImageView ivPreviewPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto4;
      ImageView ivPreviewPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto4 == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvFoto1;
      TextView tvFoto1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto1 == null) {
        break missingId;
      }

      id = R.id.tvFoto2;
      TextView tvFoto2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto2 == null) {
        break missingId;
      }

      id = R.id.tvFoto3;
      TextView tvFoto3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto3 == null) {
        break missingId;
      }

      id = R.id.tvFoto4;
      TextView tvFoto4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto4 == null) {
        break missingId;
      }

      id = R.id.tvLecturaInspeccion;
      TextView tvLecturaInspeccion = ViewBindings.findChildViewById(rootView, id);
      if (tvLecturaInspeccion == null) {
        break missingId;
      }

      id = R.id.tvSuministroCR;
      TextView tvSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministroCR == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each constructor argument is non-null.
      return new ActivityInspeccExternasBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, btnTakePhoto4, etLecturaInspeccion,
          etSuministroCR, ivPreviewPhoto, ivPreviewPhoto2, ivPreviewPhoto3, ivPreviewPhoto4,
          tvCliente, tvFoto1, tvFoto2, tvFoto3, tvFoto4, tvLecturaInspeccion, tvSuministroCR,
          tvTitulo);
    }
    // Converts the numeric ID to its full resource name for the message, for example
    // ...:id/etSuministroCR, so the missing layout entry can be found by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to survive a layout missing one of these views must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
