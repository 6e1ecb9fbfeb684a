/*
 * Wraps the activity_camera_xactivity layout, whose root must be a FrameLayout, and exposes its
 * capture button and camera preview as fields. Both inflate overloads end in bind, which looks up
 * each required child by id and either returns a fully filled instance or throws naming the first
 * id it could not find.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityCameraXactivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCapture;

  @NonNull
  public final PreviewView previewView;

  /**
   * Private, so bind is the only caller, and bind reaches it only after both lookups return
   * non-null; every instance therefore holds two real views.
   */
  private ActivityCameraXactivityBinding(@NonNull FrameLayout rootView, @NonNull Button btnCapture,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself rather than the parent, while
    // a non-null parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.activity_camera_xactivity, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent fails here with a NullPointerException, so
      // attachToParent=true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXactivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // id always holds the last id tried, so if btnCapture is found but previewView is not, the
      // exception names previewView.
      id = R.id.btnCapture;
      Button btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityCameraXactivityBinding((FrameLayout) rootView, btnCapture, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
