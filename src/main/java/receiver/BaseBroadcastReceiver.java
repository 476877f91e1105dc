package receiver;

import android.content.BroadcastReceiver;

/**
 * Common base of the app's broadcast receivers; each subclass handles onReceive itself.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
