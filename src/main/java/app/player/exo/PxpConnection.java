/*
 * Keeps a set of translated component names of the connected services in the holder's secondary
 * field, adding on connect and removing on disconnect.
 */
package app.player.exo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.forcetech.service.PxpUtil;

import java.util.HashSet;

import app.media3.MediaHolder;

public final class PxpConnection implements ServiceConnection {
  public final MediaHolder state;

  public PxpConnection(MediaHolder state) {
    this.state = state;
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    ((HashSet) this.state.secondary).add(PxpUtil.trans(componentName));
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    ((HashSet) this.state.secondary).remove(PxpUtil.trans(componentName));
  }
}
