package com.calsazo.app.ui.servers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

/**
 * Arguments of ServerListFragment, in the shape the Safe Args plugin generates: "mode" defaults to
 * NORMAL when the bundle lacks it.
 */
public class ServerListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ServerListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ServerListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static ServerListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ServerListFragmentArgs __result = new ServerListFragmentArgs();
    bundle.setClassLoader(ServerListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mode")) {
      ServerListMode mode;
      // An enum is Serializable, and the navigation component stores enum arguments that way.
      if (Parcelable.class.isAssignableFrom(ServerListMode.class) || Serializable.class.isAssignableFrom(ServerListMode.class)) {
        mode = (ServerListMode) bundle.get("mode");
      } else {
        throw new UnsupportedOperationException(ServerListMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mode", mode);
    } else {
      __result.arguments.put("mode", ServerListMode.NORMAL);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ServerListMode getMode() {
    return (ServerListMode) arguments.get("mode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("mode")) {
      ServerListMode mode = (ServerListMode) arguments.get("mode");
      if (Parcelable.class.isAssignableFrom(ServerListMode.class) || mode == null) {
        __result.putParcelable("mode", Parcelable.class.cast(mode));
      } else if (Serializable.class.isAssignableFrom(ServerListMode.class)) {
        __result.putSerializable("mode", Serializable.class.cast(mode));
      } else {
        throw new UnsupportedOperationException(ServerListMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("mode", ServerListMode.NORMAL);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ServerListFragmentArgs that = (ServerListFragmentArgs) object;
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ServerListFragmentArgs{"
        + "mode=" + getMode()
        + "}";
  }
}
