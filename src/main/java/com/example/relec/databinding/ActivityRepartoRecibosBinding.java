/*
 * Binds the activity_reparto_recibos layout by holding its root LinearLayout and twelve child
 * views found by ID: four buttons, one edit text, two image views and five text views. Both
 * inflate overloads build the tree and pass it to bind, and bind can also be called on a tree that
 * already exists. bind either finds every view and returns a fully filled instance or throws
 * naming the first missing ID, so no field is ever null.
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

public final class ActivityRepartoRecibosBinding implements ViewBinding {
  /**
   * Top-level view of the layout, obtained by casting the view given to bind; getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child view whose R.id name matches the field name; all are set
   * once in the constructor and never change.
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
  public final EditText etSuministroCR;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Only bind calls this, after all twelve lookups succeed; arguments follow the field order.
   */
  private ActivityRepartoRecibosBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull EditText etSuministroCR, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull TextView tvCliente, @NonNull TextView tvFoto1,
      @NonNull TextView tvFoto2, @NonNull TextView tvSuministroCR, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.tvCliente = tvCliente;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepartoRecibosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so the returned root is the layout's own
   * LinearLayout; when attachToParent is true, the addView below attaches it, and parent must then
   * be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityRepartoRecibosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reparto_recibos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException. Each lookup
   * searches only beneath rootView, and a view of the wrong class under an ID throws
   * ClassCastException at assignment.
   */
  @NonNull
  public static ActivityRepartoRecibosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the first null result breaks out with id still holding that
    // view's ID. Example: if the first four lookups succeed and etSuministroCR is absent, the
    // throw names R.id.etSuministroCR and the remaining lookups never run.
    missingId: {
      id = R.id.btnBack;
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

      // Reached only when every lookup above found its view.
      return new ActivityRepartoRecibosBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, etSuministroCR, ivPreviewPhoto, ivPreviewPhoto2, tvCliente,
          tvFoto1, tvFoto2, tvSuministroCR, tvTitulo);
    }
    // Resolves the missing numeric ID to its resource name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
