/*
 * Holds typed references to the views of the activity_reaperturas layout, so an activity can reach
 * all twenty-two of them without repeated findViewById calls. Callers get an instance from either
 * inflate overload or by passing an already inflated view to bind, and both inflate paths end in
 * bind. bind looks up each child view in a fixed order and builds the object only when every
 * lookup succeeds; otherwise it throws an exception naming the first missing id. Because the
 * constructor is private, every instance holds non-null views under a LinearLayout root.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityReaperturasBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields below are final and set once in the constructor, and each refers to the view
   * whose id has the same name in the layout.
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
  public final EditText etPapeletaCR;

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
  public final Spinner spCodigosCR;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvCodigoCR;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvFoto4;

  @NonNull
  public final TextView tvPapeletaCR;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  private ActivityReaperturasBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull Button btnTakePhoto4, @NonNull EditText etPapeletaCR,
      @NonNull EditText etSuministroCR, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull ImageView ivPreviewPhoto3,
      @NonNull ImageView ivPreviewPhoto4, @NonNull Spinner spCodigosCR, @NonNull TextView tvCliente,
      @NonNull TextView tvCodigoCR, @NonNull TextView tvFoto1, @NonNull TextView tvFoto2,
      @NonNull TextView tvFoto3, @NonNull TextView tvFoto4, @NonNull TextView tvPapeletaCR,
      @NonNull TextView tvSuministroCR, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.btnTakePhoto4 = btnTakePhoto4;
    this.etPapeletaCR = etPapeletaCR;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.ivPreviewPhoto4 = ivPreviewPhoto4;
    this.spCodigosCR = spCodigosCR;
    this.tvCliente = tvCliente;
    this.tvCodigoCR = tvCodigoCR;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvFoto4 = tvFoto4;
    this.tvPapeletaCR = tvPapeletaCR;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaperturasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaperturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here even when attachToParent is true; a non-null parent is
    // still used to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_reaperturas, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split, so the same checks run whether the view came from inflate or
    // from elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityReaperturasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the break leaves this
    // block, id still holds the id that was not found; lookups stop at the first missing view.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById returns null when no view with this id exists under rootView.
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

      id = R.id.etPapeletaCR;
      EditText etPapeletaCR = ViewBindings.findChildViewById(rootView, id);
      if (etPapeletaCR == null) {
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

      id = R.id.spCodigosCR;
      Spinner spCodigosCR = ViewBindings.findChildViewById(rootView, id);
      if (spCodigosCR == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvCodigoCR;
      TextView tvCodigoCR = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoCR == null) {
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

      id = R.id.tvPapeletaCR;
      TextView tvPapeletaCR = ViewBindings.findChildViewById(rootView, id);
      if (tvPapeletaCR == null) {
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

      // All lookups have succeeded at this point; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityReaperturasBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, btnTakePhoto4, etPapeletaCR, etSuministroCR,
          ivPreviewPhoto, ivPreviewPhoto2, ivPreviewPhoto3, ivPreviewPhoto4, spCodigosCR, tvCliente,
          tvCodigoCR, tvFoto1, tvFoto2, tvFoto3, tvFoto4, tvPapeletaCR, tvSuministroCR, tvTitulo);
    }
    // Reached only through a break. For example, if btnBack and btnRegistrarCR are found but
    // btnTakePhoto is not, id still equals R.id.btnTakePhoto, and the message ends with that
    // resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
