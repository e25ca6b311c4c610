/*
 * Implements ResultListener with an empty body that declares no members.
 */
package app.callbacks;

import listeners.ResultListener;

public final class ResultListenerImpl implements ResultListener {
}
